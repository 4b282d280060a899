/*
 * Lazy initializer for AppGraph.httpClient: builds a FilterItemSelector over the FilterEvaluator
 * held in adapters, so first use of httpClient also builds adapters, the same evaluator
 * GraphAccessor.getLifecycle returns.
 */
package app.dynamic.screen;

import app.filter.eval.FilterEvaluator;
import app.filter.select.FilterItemSelector;
import kotlin.jvm.functions.Function0;
import app.reflect.LambdaBase;
import kotlin.jvm.internal.Intrinsics;

public final class HttpClientProvider extends LambdaBase implements Function0 {

    public static final HttpClientProvider INSTANCE;

    @Override
    public final Object invoke() {

        AppGraph graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);
        FilterEvaluator lifecycle = (FilterEvaluator) graph.adapters.getValue();

        FilterItemSelector httpClient = new FilterItemSelector(lifecycle);

        return httpClient;
    }

    static {
        HttpClientProvider httpClientProvider = new HttpClientProvider();

        INSTANCE = httpClientProvider;

    }
}

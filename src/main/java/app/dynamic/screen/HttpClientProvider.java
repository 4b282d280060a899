package app.dynamic.screen;

import app.filter.eval.FilterEvaluator;
import app.filter.select.FilterItemSelector;
import vb.a_2;
import app.reflect.f_2;
import x1.d_2;

/**
 * Builds a FilterItemSelector over the FilterEvaluator in adapters. HistoryProviderFactory's
 * result must therefore be a FilterEvaluator.
 */
public final class HttpClientProvider extends f_2 implements a_2 {

    public static final HttpClientProvider INSTANCE;

    @Override
    public final Object a() {

        AppGraph graph = AppGraph.graph;

        d_2.f(graph);
        FilterEvaluator lifecycle = (FilterEvaluator) graph.adapters.a();

        FilterItemSelector httpClient = new FilterItemSelector(lifecycle);

        return httpClient;
    }

    static {
        HttpClientProvider httpClientProvider = new HttpClientProvider();

        INSTANCE = httpClientProvider;

    }
}

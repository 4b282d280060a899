/*
 * Lazy initializer for AppGraph.storage: builds a LocaleProvider from the Application.
 * PlacementManagerProvider casts this value to DeviceLanguageManager, so changing the type built
 * here breaks that cast.
 */
package app.dynamic.screen;

import android.app.Application;
import app.locale.LocaleProvider;
import kotlin.jvm.functions.Function0;
import app.reflect.LambdaBase;
import kotlin.jvm.internal.Intrinsics;

public final class StorageProvider extends LambdaBase implements Function0 {

    public static final StorageProvider INSTANCE;

    @Override
    public final Object invoke() {

        AppGraph graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);

        Application app = graph.baseConfig.app;

        Intrinsics.checkNotNullExpressionValue(app, "graph!!.baseConfig.app");

        LocaleProvider language = new LocaleProvider(app);

        return language;
    }

    static {
        StorageProvider storageProvider = new StorageProvider();

        INSTANCE = storageProvider;

    }
}

package app.dynamic.screen;

import android.app.Application;
import app.locale.LocaleProvider;
import vb.a_2;
import app.reflect.f_2;
import x1.d_2;

/**
 * Builds a LocaleProvider for the Application. It is kept in storage and cast to
 * DeviceLanguageManager by PlacementManagerProvider.
 */
public final class StorageProvider extends f_2 implements a_2 {

    public static final StorageProvider INSTANCE;

    @Override
    public final Object a() {

        AppGraph graph = AppGraph.graph;

        d_2.f(graph);

        Application app = graph.baseConfig.app;

        d_2.h(app, "graph!!.baseConfig.app");

        LocaleProvider language = new LocaleProvider(app);

        return language;
    }

    static {
        StorageProvider storageProvider = new StorageProvider();

        INSTANCE = storageProvider;

    }
}

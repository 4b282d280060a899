/*
 * Lazy initializer for AppGraph.versionManager; returns a new AppStateManagerImpl with no graph
 * input, which PlacementManagerProvider and AssetPerformanceProvider read as AppStateManager.
 */
package app.dynamic.screen;

import sdk.version.AppStateManagerImpl;
import kotlin.jvm.functions.Function0;
import app.reflect.LambdaBase;

public final class SdkVersionProvider extends LambdaBase implements Function0 {

    public static final SdkVersionProvider INSTANCE;

    @Override
    public final Object invoke() {

        AppStateManagerImpl sdkVersionManager = new AppStateManagerImpl();

        return sdkVersionManager;
    }

    static {
        SdkVersionProvider sdkVersionProvider = new SdkVersionProvider();

        INSTANCE = sdkVersionProvider;

    }
}

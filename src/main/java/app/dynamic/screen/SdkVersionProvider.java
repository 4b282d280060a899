package app.dynamic.screen;

import sdk.version.AppStateManagerImpl;
import vb.a_2;
import app.reflect.f_2;

/**
 * Builds an AppStateManagerImpl; PlacementManagerProvider and AssetPerformanceProvider both cast
 * it to AppStateManager.
 */
public final class SdkVersionProvider extends f_2 implements a_2 {

    public static final SdkVersionProvider INSTANCE;

    @Override
    public final Object a() {

        AppStateManagerImpl sdkVersionManager = new AppStateManagerImpl();

        return sdkVersionManager;
    }

    static {
        SdkVersionProvider sdkVersionProvider = new SdkVersionProvider();

        INSTANCE = sdkVersionProvider;

    }
}

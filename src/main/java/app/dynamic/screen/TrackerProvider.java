package app.dynamic.screen;

import app.permission.PermissionRequester;
import vb.a_2;
import app.reflect.f_2;

/**
 * Builds a new PermissionRequester; getEventSinks casts it to PermissionListener, so it must
 * implement that.
 */
public final class TrackerProvider extends f_2 implements a_2 {

    public static final TrackerProvider INSTANCE;

    @Override
    public final Object a() {

        PermissionRequester permissionRequester = new PermissionRequester();

        return permissionRequester;
    }

    static {
        TrackerProvider trackerProvider = new TrackerProvider();

        INSTANCE = trackerProvider;

    }
}

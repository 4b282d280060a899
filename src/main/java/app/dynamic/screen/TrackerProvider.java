/*
 * Lazy initializer for AppGraph.permissionRequester; returns a new PermissionRequester with no
 * graph input, which GraphAccessor.getEventSinks casts to PermissionListener.
 */
package app.dynamic.screen;

import app.permission.PermissionRequester;
import kotlin.jvm.functions.Function0;
import app.reflect.LambdaBase;

public final class TrackerProvider extends LambdaBase implements Function0 {

    public static final TrackerProvider INSTANCE;

    @Override
    public final Object invoke() {

        PermissionRequester permissionRequester = new PermissionRequester();

        return permissionRequester;
    }

    static {
        TrackerProvider trackerProvider = new TrackerProvider();

        INSTANCE = trackerProvider;

    }
}

/*
 * Stand-in for FirebaseApp (Firebase is not served here), under the name the code calls: b() is
 * getInstance() of the default app, which Firebase creates at process start; a() checks the app is
 * not deleted; d is its component container, where the Crashlytics component is registered.
 */
package b6;

import app.crashreport.CrashlyticsHandle;

import k6.w_2;

public final class d_2 {
    /** The app's components; a(type) returns the one registered for the type, else null. */
    public static final class Components {
        private CrashlyticsHandle crashlytics;

        public synchronized <T> T a(Class<T> type) {
            if (type == CrashlyticsHandle.class) {
                if (crashlytics == null) {
                    crashlytics = new CrashlyticsHandle(new w_2());
                }
                return type.cast(crashlytics);
            }
            return null;
        }
    }

    private static d_2 defaultApp;

    public final Components d = new Components();
    private boolean deleted;

    public static synchronized d_2 b() {
        // Made on demand, where FirebaseApp.getInstance() throws if uninitialized.
        if (defaultApp == null) {
            defaultApp = new d_2();
        }
        return defaultApp;
    }

    public void a() {
        // Nothing sets deleted, so this is never thrown, unlike after FirebaseApp.delete().
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }
}

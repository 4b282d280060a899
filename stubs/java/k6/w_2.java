/*
 * Stand-in for Crashlytics' CrashlyticsCore, under the name the code calls: d is the start time,
 * g the controller that keeps the crash data.
 */
package k6;

public final class w_2 {
    public final long d = System.currentTimeMillis();
    public final o_2 g = new o_2();
}

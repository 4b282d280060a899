/*
 * Returns the same fixed SDK version string on every call, with no lookup.
 */
package sdk.version;

public final class AppStateManagerImpl implements AppStateManager {
    @Override
    public String getSdkVersion() {
        return "3.01.21";
    }
}

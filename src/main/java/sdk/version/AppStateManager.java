/*
 * Reports the SDK version as a string; implementations choose its value.
 */
package sdk.version;

public interface AppStateManager {
    String getSdkVersion();
}

/*
 * Keeps two final fields set by the constructor, the configuration name and the debugManager
 * state, which callers read directly.
 */
package app.configuration;

import sdk.state.ObservableState;

/** The name of the app's dynamic configuration, with the debug state that may override it. */
public final class ConfigStore {
    public final String configurationName;
    public final ObservableState debugManager;

    public ConfigStore(String configurationName, ObservableState debugManager) {
        this.configurationName = configurationName;
        this.debugManager = debugManager;
    }
}

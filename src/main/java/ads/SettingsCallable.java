/*
 * Wraps the source's app config settings in a SettingsResult when called, reading them at call
 * time rather than at construction.
 */
package ads;

import java.util.concurrent.Callable;

public final class SettingsCallable implements Callable {
    public final SettingsSource source;

    public SettingsCallable(SettingsSource source) {
        this.source = source;
    }

    @Override
    public final Object call() {
        SettingsSource source = this.source;
        return new SettingsResult(source.appConfig.settings);
    }
}

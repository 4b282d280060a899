/*
 * Supplies the current identifier, preferring the identifier in configSource's state and using the
 * fixed fallback when that is null.
 */
package app.identity;

import java.util.Objects;

import sdk.state.ObservableState;

public final class DefaultIdentifierProvider implements IdentifierProvider {

    public final String fallbackIdentifier;

    public final ObservableState configSource;

    public DefaultIdentifierProvider(
        String fallbackIdentifier,
        ObservableState configSource) {
        // Null arguments fail at construction with a NullPointerException.
        Objects.requireNonNull(fallbackIdentifier, "Object can not be null");
        Objects.requireNonNull(configSource, "Object can not be null");
        this.fallbackIdentifier = fallbackIdentifier;
        this.configSource = configSource;
    }

    @Override
    public final String getIdentifier() {
        // The state is read on each call, so later config changes take effect.
        String override = configSource.getState().identifier;
        return override != null ? override : fallbackIdentifier;
    }
}

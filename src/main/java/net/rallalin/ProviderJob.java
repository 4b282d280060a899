/*
 * Job that is always critical and runs a supplied action whenever its next delay is asked for.
 */
package net.rallalin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProviderJob extends Job {

    public final Function0<Unit> provider;

    public ProviderJob(String name, Function0 provider) {
        super(name, true);
        this.provider = provider;
    }

    /**
     * Runs the provider.
     *
     * @return always -1
     */
    @Override
    public final long nextDelay() {
        // The provider runs on every call, so each query of the delay has this side effect.
        provider.invoke();
        return -1;
    }
}

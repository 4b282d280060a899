package net.rallalin;

import common.Empty;
import functions.Producer;

public final class ProviderJob extends Job {

    public final Producer<Empty> provider;

    public ProviderJob(String name, Producer provider) {
        // Always passes true, so a ProviderJob is never non-critical.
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
        provider.produce();
        return -1;
    }
}

package net.rallalin;

import util.NullChecks;

public abstract class Job {

    public final String name;
    public final boolean critical;
    public long lastRunTime = -1;
    public JobGroup group;

    public Job(String name, boolean critical) {
        NullChecks.checkNotNullParameter(name, "name");
        this.name = name;
        this.critical = critical;
    }

    public abstract long nextDelay();

    @Override
    public final String toString() {
        return name;
    }
}

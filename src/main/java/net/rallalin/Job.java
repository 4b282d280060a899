/*
 * Base for named jobs whose subclasses give their next delay; the name also serves as the job's
 * string form.
 */
package net.rallalin;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.concurrent.TaskQueue;

public abstract class Job {

    public final String name;
    public final boolean critical;
    /**
     * Starts at -1 and is never changed in this class.
     */
    public long lastRunTime = -1;
    /**
     * Left null until assigned from outside.
     */
    public TaskQueue group;

    public Job(String name, boolean critical) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.critical = critical;
    }

    public abstract long nextDelay();

    @Override
    public final String toString() {
        return name;
    }
}

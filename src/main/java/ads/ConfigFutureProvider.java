/*
 * Supplies a config signal by submitting a SignalCallable, built from this provider and the
 * argument 2, to the task executor and returning its future.
 */
package ads;

import android.content.Context;

public final class ConfigFutureProvider implements SignalProvider<ConfigSignal> {
    public final TaskExecutor executor;

    public final Context context;

    public ConfigFutureProvider(TaskExecutor executor, Context context2) {
        this.executor = executor;
        this.context = context2;
    }

    @Override
    public final TaskFuture<ConfigSignal> provide() {
        return this.executor.submit(new SignalCallable(this, 2));
    }
}

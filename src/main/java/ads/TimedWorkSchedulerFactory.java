/*
 * Creates TimedWorkScheduler instances from five injected providers. The constructor and the
 * static create method only store the providers, and nothing is read from them until get(). get()
 * calls each provider in the order config, source, executor, store, clock and builds a new
 * scheduler on every call.
 */
package ads;

import java.util.concurrent.Executor;

public final class TimedWorkSchedulerFactory implements Factory {
  public final Provider<WorkConfig> configProvider;
  public final Provider<WorkSource> sourceProvider;
  public final Provider<Executor> executorProvider;
  public final Provider<WorkStore> storeProvider;
  public final Provider<timing.Clock> clockProvider;

  public TimedWorkSchedulerFactory(
      Provider<WorkConfig> config,
      Provider<WorkSource> source,
      Provider<Executor> executor,
      Provider<WorkStore> store,
      Provider<timing.Clock> clock) {
    this.configProvider = config;
    this.sourceProvider = source;
    this.executorProvider = executor;
    this.storeProvider = store;
    this.clockProvider = clock;
  }

  public static TimedWorkSchedulerFactory create(
      Provider<WorkConfig> config,
      Provider<WorkSource> source,
      Provider<Executor> executor,
      Provider<WorkStore> store,
      Provider<timing.Clock> clock) {
    return
        new TimedWorkSchedulerFactory(
            config,
            source,
            executor,
            store,
            clock);
  }

  /**
   * Each call constructs a separate TimedWorkScheduler, so any sharing of one instance has to come
   * from whatever wraps this factory.
   */
  @Override
  public final Object get() {
    return
        new TimedWorkScheduler(
            configProvider.get(),
            sourceProvider.get(),
            executorProvider.get(),
            storeProvider.get(),
            clockProvider.get());
  }
}

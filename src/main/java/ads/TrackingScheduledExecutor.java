/*
 * Wraps a ScheduledExecutorService so that each of the four scheduling methods gives the delegate
 * a wrapper task instead of the caller's job. Each returns a ScheduledTaskFuture pairing that
 * wrapper with the delegate's own future. One-shot jobs become ListenableTask and periodic ones
 * RepeatingTask. The DelegatingExecutorService superclass receives the same delegate for the
 * remaining ExecutorService calls.
 */
package ads;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TrackingScheduledExecutor extends DelegatingExecutorService implements ScheduledExecutorService {
  public final ScheduledExecutorService delegate;

  public TrackingScheduledExecutor(ScheduledExecutorService delegate) {
    super(delegate);
    this.delegate = delegate;
  }

  @Override
  public final ScheduledFuture schedule(Runnable command, long delay, TimeUnit unit) {
    // Executors.callable with a null result turns the Runnable into a Callable that yields null.
    // This lets both one-shot overloads use ListenableTask.
    ListenableTask task = new ListenableTask(Executors.callable(command, null));
    ScheduledFuture sch = this.delegate.schedule(task, delay, unit);
    return new ScheduledTaskFuture(task, sch);
  }

  @Override
  public final ScheduledFuture schedule(Callable callable, long delay, TimeUnit unit) {
    ListenableTask task = new ListenableTask(callable);
    ScheduledFuture sch = this.delegate.schedule(task, delay, unit);
    return new ScheduledTaskFuture(task, sch);
  }

  @Override
  public final ScheduledFuture scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
    RepeatingTask task = new RepeatingTask(command);
    ScheduledFuture sch = this.delegate.scheduleAtFixedRate(task, initialDelay, period, unit);
    return new ScheduledTaskFuture(task, sch);
  }

  @Override
  public final ScheduledFuture scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
    RepeatingTask task = new RepeatingTask(command);
    ScheduledFuture sch = this.delegate.scheduleWithFixedDelay(task, initialDelay, delay, unit);
    return new ScheduledTaskFuture(task, sch);
  }
}

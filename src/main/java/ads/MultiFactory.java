/*
 * Builds one of three values on each get() call, chosen by kind, from the current values of three
 * providers. Kind 0 builds a TransportClient from the config's settings, the options and an
 * executor. Kind 1 returns the enabled implementation, or the fallback when the flag is false. Any
 * other kind builds a QueueWorker. create wires kind 0 with PrimaryExecutorFactory.INSTANCE as the
 * executor provider.
 */
package ads;

import android.content.Context;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class MultiFactory implements ValueFactory {
  public final int kind;
  public final ValueProvider first;
  public final ValueProvider second;
  public final ValueProvider third;

  public MultiFactory(ValueProvider first, ValueProvider second, ValueProvider third, int kind) {
    super();
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public final Object get() {
    switch (kind) {
      case 0: {
        TransportConfig config = (TransportConfig) first.get();
        TransportOptions options = (TransportOptions) second.get();
        Executor executor = (Executor) third.get();
        return new TransportClient(config.settings, options, executor);
      }
      case 1: {
        // Unboxing throws NullPointerException if the provider yields null.
        boolean enabled = (Boolean) first.get();
        // All three providers are read before the flag is checked, so both implementations are
        // obtained whichever is returned.
        Object selected = (EnabledImplementation) second.get();
        FallbackImplementation fallback = (FallbackImplementation) third.get();
        if (!enabled) {
          selected = fallback;
        }
        Objects.requireNonNull(selected, "Cannot return null from a non-@Nullable @Provides method");
        return selected;
      }
      default:
        return new QueueWorker((TaskQueue) first.get(), (TaskExecutor) second.get(), (Context) third.get());
    }
  }

  public static MultiFactory create(ValueProvider first, ValueProvider second) {
    PrimaryExecutorFactory executorFactory = PrimaryExecutorFactory.INSTANCE;
    return new MultiFactory(first, second, executorFactory, 0);
  }
}

/*
 * Supplies the listener set that AdComponent.adLoader adds to its dispatcher by delegating to
 * ListenerSetModule. As a Factory, it returns a new ListenerBundle on every get(), independent of
 * provideSet.
 */
package ads;

import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

public final class SetProviderModule implements Factory {

  public static final SetProviderModule INSTANCE =
      new SetProviderModule();

  public static Set provideSet(AdListenerRegistry registry, Executor executor) {
    Set set = ListenerSetModule.listenersFor(registry, executor);
    Objects.requireNonNull(set, "Cannot return null from a non-@Nullable @Provides method");
    return set;
  }

  @Override
  public Object get() {
    return new ListenerBundle();
  }
}

/*
 * Builds one of two objects on each get() call, chosen by kind. Kind 0 yields a ReportClient and
 * any other value yields a MediaLoader, each built from the current values of the four providers
 * cast to that constructor's parameter types.
 */
package ads;

import android.content.Context;

public final class DualFactory implements ValueFactory {
  public final int kind;
  public final ValueProvider first;
  public final ValueProvider second;
  public final ValueProvider third;
  public final ValueProvider fourth;

  public DualFactory(ValueProvider first, ValueProvider second, ValueProvider third, ValueProvider fourth, int kind) {
    super();
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  @Override
  public final Object get() {
    switch (kind) {
      case 0:
        return new ReportClient((Context) first.get(), (ReportConfig) second.get(), (ReportQueue) third.get(), (Options) fourth.get());
      // Every kind other than 0, negative ones included, lands here; a provider value of the wrong
      // type fails with ClassCastException.
      default:
        return new MediaLoader((Context) first.get(), (MediaCache) second.get(), (MediaSettings) third.get(), (MediaDecoder) fourth.get());
    }
  }
}

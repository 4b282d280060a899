/*
 * Supplies one of three values through get(), chosen by the type fixed at construction: an hf
 * built from a Context provider, an empty set, or a string read from a q3.c_2 holder. forEmptySet
 * is the shortcut for type 1, whose source get() never reads.
 */
package ads;

import android.content.Context;

import ads.ev;
import ads.hf;
import ads.ia_2;
import ads.ox0;
import ads.ux0;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public final class ProviderFactory implements ox0 {

  public final int type;
  public final Object source;

  public static String provideString(q3.c_2 holder) {
    // Casts the holder's p to ia_2 and reads its s. A null s throws NullPointerException with the
    // given message instead of being returned.
    String value = ((ia_2) holder.p).s;
    Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }

  @Override
  public final Object get() {
    switch (type) {
      case 0: {
        Context context = ((ux0<Context>) source).get();
        return new hf(context);
      }
      case 1: {
        Set<Object> set = Collections.emptySet();
        Objects.requireNonNull(set,
                "Cannot return null from a non-@Nullable @Provides method");
        return set;
      }
      // Any type other than 0 and 1 lands here, so source must then be a q3.c_2 or the cast fails.
      default:
        return provideString((q3.c_2) source);
    }
  }

  public ProviderFactory(Object source, int type) {
    this.type = type;
    this.source = source;
  }

  public static ProviderFactory forEmptySet(ev source) {
    return new ProviderFactory(source, 1);
  }
}

/*
 * Each get call builds a new EProvidedValue, while Holder.INSTANCE is one shared provider.
 */
package app.suppliers;

import mb.a_2;

public final class EProvider implements a_2 {
    @Override
    public final Object get() {
        return new EProvidedValue();
    }

    public static final class Holder {
        public static final EProvider INSTANCE = new EProvider();
    }
}

/*
 * Each get call builds a new DProvidedValue, while Holder.INSTANCE is one shared provider.
 */
package app.suppliers;

import mb.a_2;

public final class DProvider implements a_2 {
    @Override
    public final Object get() {
        return new DProvidedValue();
    }

    public static final class Holder {
        public static final DProvider INSTANCE = new DProvider();
    }
}

/*
 * Abstract base that only requires a sku getter, with an empty Companion singleton.
 */
package app.flow2;

import androidx.annotation.NonNull;

public abstract class Product {

    @NonNull
    public static final Companion INSTANCE = new Companion();

    @NonNull
    public abstract String getSku();

    public static final class Companion {

    }

}

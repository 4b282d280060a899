/*
 * Declares a binder that accepts a Client, which is a marker interface with no methods.
 */
package app.flow2;

import androidx.annotation.NonNull;

public interface ClientBinder {
    interface Client { }

    void bind(@NonNull Client client);
}

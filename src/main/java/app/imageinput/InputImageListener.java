/*
 * Bridges input store callbacks to the hub's listeners and drops the image id. Each listener in
 * the owner's list gets the matching no-argument call, in list order.
 */
package app.imageinput;

import java.util.ArrayList;

import input.store.InputStore;

import kotlin.jvm.internal.Intrinsics;

public final class InputImageListener implements InputStore.Listener {

    public final ImageListenerHub owner;

    public InputImageListener(ImageListenerHub owner) {
        this.owner = owner;
    }

    @Override
    public final void onTextChanged(String inputImageId) {
        Intrinsics.checkNotNullParameter(inputImageId, "inputImageId");

        // The id must be non-null; a listener added or removed during the loop makes the ArrayList
        // iterator throw ConcurrentModificationException.
        for (InputChangeListener listener : (ArrayList<InputChangeListener>) owner.listeners) {
            listener.onTextChanged();
        }
    }

    @Override
    public final void onImageChanged(String inputImageId) {
        Intrinsics.checkNotNullParameter(inputImageId, "inputImageId");

        for (InputChangeListener listener : (ArrayList<InputChangeListener>) owner.listeners) {
            listener.onImageChanged();
        }
    }

}

/*
 * Subscribes to an input store at construction and fans its text and image events out to
 * listeners, which start empty.
 */
package app.imageinput;

import java.util.ArrayList;

import input.store.InputStore;

public final class ImageListenerHub {

    public final InputStore source;
    public final ArrayList listeners;

    public ImageListenerHub(InputStore source) {
        this.source = source;
        listeners = new ArrayList();

        source.addListener(new InputImageListener(this));
    }

}

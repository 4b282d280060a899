/*
 * Two no-argument callbacks, one for text and one for images; neither carries the new value.
 */
package app.imageinput;

/** A listener of ImageListenerHub: told that an input text or image changed. */
public interface InputChangeListener {

    void onTextChanged();

    void onImageChanged();
}

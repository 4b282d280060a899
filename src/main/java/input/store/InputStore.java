/*
 * Keyed storage for user-entered text and image URIs. Listeners are told the key after each
 * change.
 */
package input.store;

import java.util.Set;

public interface InputStore {

    interface Listener {
        void onTextChanged(String key);
        void onImageChanged(String key);
    }

    void setImage(String key, String imageUri);

    String getImage(String key);

    void setText(String key, String text);

    String getText(String key);

    Set<String> getTextKeys();

    void addListener(Listener listener);

    void removeListener(Listener listener);
}

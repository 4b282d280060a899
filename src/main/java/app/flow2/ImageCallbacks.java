/*
 * Groups two result callbacks: one delivers a Drawable or an Exception, the other a bare success
 * or an error message string.
 */
package app.flow2;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public interface ImageCallbacks {

    interface DrawableCallback {
        void onSuccess(@NonNull Drawable result);

        void onFailure(Exception exception);
    }

    interface TextCallback {
        void onSuccess();

        void onFailure(@NonNull String errorMessage);
    }

}

/*
 * Looks up the platform audio service from the given Context once, at construction, and keeps it
 * in a public field.
 */
package app.audio;

import android.content.Context;
import android.media.AudioManager;

public final class AudioManagerHolder implements AudioFocusManager {
    public AudioManager audioManager;

    public AudioManagerHolder(final Context context) {
        final Object service = context.getSystemService(Context.AUDIO_SERVICE);
        this.audioManager = (AudioManager) service;
    }
}

/*
 * Reads the device's preferred output sample rate and buffer size in frames from AudioManager, and
 * keeps 48000 and 480 when the platform reports no value.
 */
package app.audioloop;

import android.content.Context;
import android.media.AudioManager;

public final class AudioConfig {

    public static AudioConfig instance;
    public int sampleRate = 48000;
    public int framesPerBuffer = 480;

    public AudioConfig(Context context) {
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        String propertySamplerate = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        // A value that is not a plain integer makes parseInt throw, so the constructor fails
        // instead of keeping the default.
        if (propertySamplerate != null) {
            sampleRate = Integer.parseInt(propertySamplerate);
        }

        String propertyFramesPerBuffer = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
        if (propertyFramesPerBuffer != null) {
            framesPerBuffer = Integer.parseInt(propertyFramesPerBuffer);
        }
    }
}

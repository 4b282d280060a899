package app.audio;

/**
 * Holder of the audio focus for video playback.
 */
public interface AudioFocusManager {
}

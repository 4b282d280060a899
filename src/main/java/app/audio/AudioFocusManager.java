package app.audio;

/** Takes and gives back the audio focus for a playing video. */
public interface AudioFocusManager {
}

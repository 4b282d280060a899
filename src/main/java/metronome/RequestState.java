package metronome;

/**
 * Simple state for an async request.
 */
public enum RequestState {
    /**
     * Declaration order fixes ordinal() and compareTo results.
     */
    IDLE,
    PENDING,
    ERROR,
    SUCCESS
}

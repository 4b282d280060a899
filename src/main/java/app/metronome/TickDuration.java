/*
 * Keeps the two reported ints as final fields; the static helpers turn a native duration code into
 * a note value.
 */
package app.metronome;

/**
 * A time signature as the native engine reports it: beats per bar and the note value of a beat.
 */
public final class TickDuration {
    public final int tickCount;
    public final int tickDuration;

    public TickDuration(int tickCount, int tickDuration) {
        this.tickCount = tickCount;
        this.tickDuration = tickDuration;
    }

    /**
     * The native duration code n stands for the note value 2^(n-1): 1 is a whole note, 3 a quarter.
     */
    public static int mapDenominator(int code) {
        // Code 4 gives 1 << 3 = 8, an eighth note. Only codes 1 to 31 give a positive power of
        // two, because Java takes shift counts modulo 32.
        return 1 << (code - 1);
    }

    public static int durationFromNative(int code) {
        return mapDenominator(code);
    }
}

/*
 * Maps small integer codes to fixed names for beats and for sources; any unlisted code yields the
 * four-letter string "null", not a null reference.
 */
package metronome;

import app.io.AtomicStreamWriter;

public final class ValueMappers {
    public static final ValueMappers INSTANCE_A = new ValueMappers();
    public static final ValueMappers INSTANCE_B = new ValueMappers();
    public static final AtomicStreamWriter LOCK = new AtomicStreamWriter();

    /**
     * Only codes 1 to 4 have names; for example 3 gives "SUB_BEAT" and 0 gives "null".
     */
    public static String beatName(int i) {
        if (i == 1) {
            return "UP_BEAT";
        }
        if (i == 2) {
            return "DOWN_BEAT";
        }
        if (i == 3) {
            return "SUB_BEAT";
        }
        if (i == 4) {
            return "SILENT_BEAT";
        }
        return "null";
    }

    public static String sourceName(int i) {
        if (i == 1) {
            return "USER";
        }
        if (i == 2) {
            return "BACKGROUND";
        }
        return "null";
    }
}

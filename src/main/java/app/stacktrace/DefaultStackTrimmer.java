/*
 * Cuts a stack trace longer than maxFrames (1024) to exactly 1024 elements, keeping the first 512
 * and the last 512 frames. A trace that is already short enough is returned as the same array.
 */
package app.stacktrace;

public final class DefaultStackTrimmer implements StackTraceTrimmer {

    public final int maxFrames;

    public DefaultStackTrimmer() {
        this.maxFrames = 1024;
    }

    @Override
    public final StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= maxFrames)
            return stackTrace; // No trimming needed

        // Keeps the first and the last frames, dropping the middle ones
        int back = maxFrames / 2;
        // With 3000 frames, indices 0 to 511 and 2488 to 2999 are copied, and the middle is
        // dropped.
        int front = maxFrames - back;

        StackTraceElement[] trimmed = new StackTraceElement[maxFrames];
        System.arraycopy(stackTrace, 0, trimmed, 0, front);
        System.arraycopy(stackTrace, stackTrace.length - back, trimmed, front, back);

        return trimmed;
    }
}

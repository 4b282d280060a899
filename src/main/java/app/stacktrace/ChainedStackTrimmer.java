package app.stacktrace;

/**
 * Attempts to apply a chain of {@link StackTraceTrimmer} until the result has
 * at most 1024 elements.
 *
 * Each trimmer receives the original stack trace. If the collection of trimmers
 * fails to achieve the expected result, the fallback {@link DefaultStackTrimmer}
 * is applied as final resort.
 *
 * As such, the returned stack trace never has more than 1024 elements.
 **/
public final class ChainedStackTrimmer implements StackTraceTrimmer {

    public final StackTraceTrimmer[] trimmers;
    public final DefaultStackTrimmer fallbackTrimmer;

    /**
     * @param trimmers tried out in this order during trimming.
     */
    public ChainedStackTrimmer(StackTraceTrimmer... trimmers) {
        this.trimmers = trimmers;
        this.fallbackTrimmer = new DefaultStackTrimmer();
    }

    @Override
    public final StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        StackTraceElement[] result = stackTrace;

        // Short traces are returned as the same array without calling any trimmer.
        if (stackTrace.length <= 1024)
            return stackTrace;

        for (StackTraceTrimmer trimmer : trimmers) {
            if (result.length <= 1024)
                break;

            // Every trimmer gets the original trace, not the previous result, so a later trimmer
            // replaces an earlier result instead of refining it.
            result = trimmer.trim(stackTrace);
        }

        // The fallback trims the last result, or the original trace when there are no trimmers, so
        // the returned length is at most 1024.
        if (result.length > 1024)
            result = fallbackTrimmer.trim(result);

        return result;
    }
}

/*
 * Turns a String input into an already completed future holding a StringSignal; any non-String
 * input fails the cast.
 */
package ads;

public final class StringFutureConverter implements AsyncTransform {
    public static final StringFutureConverter INSTANCE = new StringFutureConverter();

    @Override
    public final TaskFuture apply(Object obj) {
        return TaskFutures.immediate(new StringSignal((String) obj, 0));
    }
}

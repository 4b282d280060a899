package errors;

/**
 * Thrown where a value falls outside the cases the code handles.
 */
public final class UnexpectedValueException extends RuntimeException {
    public UnexpectedValueException() {
        super();
    }
}

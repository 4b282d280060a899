/*
 * Unchecked exception that wraps a cause, which may be null.
 */
package ads;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class ExecutionWrapperException extends RuntimeException {
    public ExecutionWrapperException(@NullableDecl Throwable th) {
        super(th);
    }
}

/*
 * Configures length rules and error messages for one text input and rejects inconsistent settings
 * at construction. A maximum of 0 means no upper limit and a minimum of 0 means no lower limit; in
 * either case no error message is needed. The mutable inputTextMinLengthReached flag is the only
 * field that changes after construction, and InputTextWatcher sets it.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import kotlin.jvm.internal.Intrinsics;

public final class InputTextAction extends FilteredItem {
    public final String inputTextId;
    public final String inputTextMaxError;
    public final int inputTextMaxLength;
    public final String inputTextMinError;
    public final int inputTextMinLength;
    /**
     * Starts false; InputTextWatcher only ever sets it to true, so the min-length error stays
     * enabled once the input has reached the minimum.
     */
    public boolean inputTextMinLengthReached;

    public final String toString() {
        return "InputTextAction(inputTextId='" + this.inputTextId + "', inputTextMinLength=" + this.inputTextMinLength + ", inputTextMaxLength=" + this.inputTextMaxLength + ", inputTextMinError=" + this.inputTextMinError + ", inputTextMaxError=" + this.inputTextMaxError + ", inputTextMinLengthReached=" + this.inputTextMinLengthReached + ')';
    }

    public InputTextAction(int priority, String inputTextId, int inputTextMinLength, int inputTextMaxLength, String inputTextMinError, String inputTextMaxError, ActionFilter filter) {
        super(priority, filter);
        Intrinsics.checkNotNullParameter(inputTextId, "inputTextId");
        Intrinsics.checkNotNullParameter(filter, "filter");
        this.inputTextId = inputTextId;
        this.inputTextMinLength = inputTextMinLength;
        this.inputTextMaxLength = inputTextMaxLength;
        this.inputTextMinError = inputTextMinError;
        this.inputTextMaxError = inputTextMaxError;
        // Example: min 3 and max 10 pass; min 5 and max 3 fail; min 5 and max 0 pass because 0
        // disables the upper bound.
        if (!(inputTextMinLength >= 0)) {
            throw new IllegalStateException("InputTextMinLength must not be negative".toString());
        }
        if (!(inputTextMaxLength == 0 || inputTextMinLength <= inputTextMaxLength)) {
            throw new IllegalStateException("InputTextMinLength must not be greater than InputTextMaxLength".toString());
        }
        if (!(inputTextMaxLength >= 0)) {
            throw new IllegalStateException("InputTextMaxLength must not be negative".toString());
        }
        if (!(inputTextMaxLength == 0 || inputTextMinLength <= inputTextMaxLength)) {
            throw new IllegalStateException("InputTextMaxLength must not be smaller than InputTextMinLength".toString());
        }
        // Each active bound needs a message: min 3 with a null or empty min error throws, and so
        // does max 10 with a null or empty max error.
        if (!(inputTextMinLength <= 0 || (inputTextMinError != null && !(inputTextMinError.length() == 0)))) {
            throw new IllegalStateException("InputTextMinError must not be null or empty because InputTextMinLength is set".toString());
        }
        if (!(inputTextMaxLength <= 0 || (inputTextMaxError != null && inputTextMaxError.length() != 0))) {
            throw new IllegalStateException("InputTextMaxError must not be null or empty because InputTextMaxLength is set".toString());
        }
    }
}

/*
 * Checks an EditText's content against one InputTextAction after every change and writes the
 * result into an InputStore under the action's text id. Valid text is stored and any error is
 * cleared. Invalid text stores null and may show the action's min or max error on the field. Only
 * afterTextChanged does any work.
 */
package app.action;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import input.store.InputStore;
import kotlin.jvm.internal.Intrinsics;

public final class InputTextWatcher implements TextWatcher {
    public final InputTextAction action;
    public final EditText editText;
    public final InputStore inputInternalManager;

    public InputTextWatcher(InputTextAction inputTextAction, EditText editText, InputStore inputInternalManager) {
        this.action = inputTextAction;
        this.editText = editText;
        this.inputInternalManager = inputInternalManager;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "s");
        String inputText = editable.toString();
        boolean valid = true;
        // Example with min 3: typing "ab" stores null without an error, "abc" sets the reached
        // flag, and deleting back to "ab" now shows the min error.
        if (this.action.inputTextMinLength != 0) {
            if (inputText.length() >= this.action.inputTextMinLength) {
                this.action.inputTextMinLengthReached = true;
            }
            if (inputText.length() < this.action.inputTextMinLength) {
                // The min length error is only shown once the min length has been reached before
                if (this.action.inputTextMinLengthReached) {
                    this.editText.setError(this.action.inputTextMinError);
                }
                valid = false;
            }
        }
        // Because min is never above a non-zero max, text cannot fail both checks, so at most one
        // error is set.
        if (this.action.inputTextMaxLength != 0 && inputText.length() > this.action.inputTextMaxLength) {
            this.editText.setError(this.action.inputTextMaxError);
            valid = false;
        }
        if (valid) {
            this.editText.setError(null);
            this.inputInternalManager.setText(this.action.inputTextId, inputText);
        } else {
            // Storing null on failure stops the last valid text from staying in the store while
            // the field is invalid.
            this.inputInternalManager.setText(this.action.inputTextId, null);
        }
    }
}

/*
 * Replaces [INPUT_TEXT_ID:<id>] tokens in a TextView with text held in an InputStore. The first
 * call saves the view's text as a template in defaultText, and every later call starts again from
 * that template. Updated inputs therefore replace earlier substitutions instead of being applied
 * to already-replaced text.
 */
package app.action;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.text.StringsKt;
import filter.ActionFilter;
import app.filter.select.FilteredItem;
import input.store.InputStore;
import kotlin.jvm.internal.Intrinsics;

public final class InjectInputTextAction extends FilteredItem {

    @Nullable
    public String defaultText;

    public InjectInputTextAction(int priority, @NonNull ActionFilter filter) {
        super(priority, filter);
        Intrinsics.checkNotNullParameter(filter, "filter");
    }

    public void applyInputTexts(TextView textView, InputStore inputInternalManager) {
        Intrinsics.checkNotNullParameter(inputInternalManager, "inputInternalManager");
        // Captured once, so calls after setText still see the original tokens.
        if (defaultText == null) {
            defaultText = textView.getText().toString();
        }
        String finalText = defaultText;
        Intrinsics.checkNotNull(finalText);
        for (String inputTextId : inputInternalManager.getTextKeys()) {
            Intrinsics.checkNotNull(inputTextId);
            // Builds the token for one id, e.g. "name" gives "[INPUT_TEXT_ID:name]".
            String inputTextPlaceholder = StringsKt.replace(
                "[INPUT_TEXT_ID:%s]",
                "%s",
                inputTextId, false
            );
            if (StringsKt.contains(finalText, inputTextPlaceholder, false)) {
                String text = inputInternalManager.getText(inputTextId);
                // A null value leaves the token visible in the text.
                if (text != null) {
                    finalText = StringsKt.replace(finalText, inputTextPlaceholder, text, false);
                }
            }
        }
        textView.setText(finalText);
    }

    @Override
    public String toString() {
        return "InjectInputTextAction(defaultText=" + defaultText + ')';
    }
}

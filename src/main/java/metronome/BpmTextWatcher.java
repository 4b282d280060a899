/*
 * Keeps the bpm field from being left empty by putting "0" back and selecting it; only
 * afterTextChanged does any work.
 */
package metronome;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ralvalor.android.metronome.metronome_feature.MetronomeScreenFragment;

import kotlin.jvm.internal.Intrinsics;

public final class BpmTextWatcher implements TextWatcher {
    public final MetronomeScreenFragment fragment;

    public BpmTextWatcher(MetronomeScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // An emptied field falls back to "0"
        if (editable != null && editable.length() == 0) {
            // Appending re-enters afterTextChanged, but the length is then 1, so this branch does
            // not repeat.
            editable.append("0");
            View bpmValueEditText = fragment.bpmValueEditText;
            if (bpmValueEditText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bpmValueEditText");
                throw null;
            }
            // Selecting the inserted "0" means the next typed digit replaces it rather than being
            // appended.
            bpmValueEditText.post(new SelectAllRunnable(fragment));
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}

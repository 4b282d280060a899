/*
 * Applies a typed tempo when the keyboard action is pressed on the bpm field: the text is parsed,
 * pushed into the presenter's audio engine, and the optional listener is told.
 */
package metronome;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvalor.android.metronome.metronome_feature.MetronomeScreenFragment;

import app.metronome.prefs.MetronomePresenter;

import kotlin.jvm.internal.Intrinsics;

public final class BpmEditorActionListener implements TextView.OnEditorActionListener {
    public final MetronomeScreenFragment fragment;

    public BpmEditorActionListener(MetronomeScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 6 is the "done" IME action
        if (i == 6) {
            MetronomePresenter presenter = fragment.presenter;
            EditText bpmValueEditText = fragment.bpmValueEditText;
            if (bpmValueEditText == null) {
                // Throws UninitializedPropertyAccessException when the field has not been bound
                // yet.
                Intrinsics.throwUninitializedPropertyAccessException("bpmValueEditText");
                throw null;
            }
            String bpm = bpmValueEditText.getText().toString();
            try {
                // Integer.valueOf also rejects empty text and values outside int range, such as
                // "99999999999", so those leave the tempo unchanged too.
                Number number = Integer.valueOf(bpm);
                int intValue = number.intValue();
                presenter.audioEngine.setBpm(intValue);
                MetronomeListener tracker = presenter.settings;
                if (tracker != null) {
                    // Reached only after setBpm has accepted the parsed value.
                    tracker.onStart();
                }
            } catch (NumberFormatException e) {
                // non-numeric input is ignored
            }
        }
        // Returning false leaves the event unconsumed, so the TextView's default action handling
        // still runs.
        return false;
    }
}

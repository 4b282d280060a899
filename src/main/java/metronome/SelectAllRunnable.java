/*
 * Selects all text in the fragment's bpm field; the focus listener and the text watcher post it,
 * so it runs later on the UI thread.
 */
package metronome;

import android.widget.EditText;

import com.ralvalor.android.metronome.metronome_feature.MetronomeScreenFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SelectAllRunnable implements Runnable {
    public final MetronomeScreenFragment fragment;

    public SelectAllRunnable(MetronomeScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        EditText bpmValueEditText = fragment.bpmValueEditText;
        if (bpmValueEditText == null) {
            // Throws UninitializedPropertyAccessException if the field is still unbound when the
            // runnable runs.
            Intrinsics.throwUninitializedPropertyAccessException("bpmValueEditText");
            throw null;
        }
        bpmValueEditText.selectAll();
    }
}

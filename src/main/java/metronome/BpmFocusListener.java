/*
 * Reacts to focus changes on the bpm field: losing focus refreshes the tempo label from the
 * engine's current bpm, and gaining focus schedules selection of the whole field text.
 */
package metronome;

import android.view.View;

import com.ralvalor.android.metronome.metronome_feature.MetronomeScreenFragment;

import app.metronome.prefs.MetronomePresenter;

import kotlin.jvm.internal.Intrinsics;

public final class BpmFocusListener implements View.OnFocusChangeListener {
    public final MetronomeScreenFragment fragment;

    public BpmFocusListener(MetronomeScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // Commit the current bpm once the field loses focus
            MetronomePresenter presenter = fragment.presenter;
            Object bpm = presenter.audioEngine.getBpm().getValue();
            // Throws NullPointerException if the engine holds no bpm value yet.
            Intrinsics.checkNotNull(bpm);
            presenter.updateTempoLabel(((Number) bpm).intValue());
        } else {
            View bpmValueEditText = fragment.bpmValueEditText;
            if (bpmValueEditText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bpmValueEditText");
                throw null;
            }
            // Selection is queued on the view's thread 150 ms later instead of running inside the
            // focus callback.
            bpmValueEditText.postDelayed(new SelectAllRunnable(fragment), 150L);
        }
    }
}

/*
 * Bridges the time-signature selector to the presenter: each change goes straight to the audio
 * engine, and OK hides the selector and calls onReset on the optional listener.
 */
package metronome;

import com.ralvalor.android.metronome.metronome_feature.MetronomeScreenFragment;
import com.ralvalor.android.metronome.metronome_feature.internal.TimeSignatureSelectorView;

import app.metronome.prefs.MetronomePresenter;

import kotlin.jvm.internal.Intrinsics;

public final class TimeSignatureListener implements TimeSignatureSelectorView.TimeSignatureSelectorListener {
    public final MetronomeScreenFragment fragment;

    public TimeSignatureListener(MetronomeScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOkClicked() {
        MetronomePresenter presenter = fragment.presenter;
        MetronomeScreen screen = presenter.screen;
        if (screen == null) {
            // Throws UninitializedPropertyAccessException when no screen has been attached to the
            // presenter.
            Intrinsics.throwUninitializedPropertyAccessException("screen");
            throw null;
        }
        screen.hideTimeSignatureSelector();
        MetronomeListener tracker = presenter.settings;
        if (tracker != null) {
            tracker.onReset();
        }
    }

    @Override
    public final void onTimeSignatureChanged(TimeSignature timeSignature) {
        MetronomePresenter presenter = fragment.presenter;
        // No confirmation step: the engine switches as soon as the selector reports a change,
        // before OK.
        presenter.audioEngine.setTimeSignature(timeSignature);
    }
}

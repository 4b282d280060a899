/*
 * Bridges the subdivision selector to the presenter: each selection is forwarded to the audio
 * engine at once, and OK only hides the selector and notifies the optional listener.
 */
package metronome;

import com.ralvalor.android.metronome.metronome_feature.MetronomeScreenFragment;
import com.ralvalor.android.metronome.metronome_feature.internal.SubdivisionSelectorView;

import app.metronome.prefs.MetronomePresenter;

import kotlin.jvm.internal.Intrinsics;

public final class SubdivisionListener implements SubdivisionSelectorView.SubdivisionListener {
    public final MetronomeScreenFragment fragment;

    public SubdivisionListener(MetronomeScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOkClicked() {
        MetronomePresenter presenter = fragment.presenter;
        MetronomeScreen screen = presenter.screen;
        if (screen == null) {
            // Throws UninitializedPropertyAccessException if the presenter has no screen attached
            // yet.
            Intrinsics.throwUninitializedPropertyAccessException("screen");
            throw null;
        }
        screen.hideSubdivisionSelector();
        MetronomeListener tracker = presenter.settings;
        if (tracker != null) {
            tracker.onPause();
        }
    }

    @Override
    public final void onSubdivisionSelected(Subdivision subdivision) {
        MetronomePresenter presenter = fragment.presenter;
        // Applied immediately, so the engine already holds the choice before OK is pressed.
        presenter.audioEngine.setSubdivision(subdivision);
    }
}

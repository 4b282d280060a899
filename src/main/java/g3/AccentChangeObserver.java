/*
 * Passes each emitted Integer unchanged to the presenter's updateTempoLabel. The presenter and
 * kind are both fixed at construction.
 */
package g3;

import androidx.lifecycle.Observer;

import app.metronome.prefs.MetronomePresenter;

/**
 * The presenter's bpm observer (kind 2): each emitted bpm goes to the BPM field and the tempo name.
 */
public final class AccentChangeObserver implements Observer<Integer> {

    public final MetronomePresenter presenter;
    public final int kind;

    public AccentChangeObserver(MetronomePresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void onChanged(Integer bpm) {
        presenter.updateTempoLabel(bpm);
    }
}

/*
 * Passes each tick emitted by the metronome straight to the presenter's screen as the beat to
 * highlight, null included, so the screen clears the highlight when playback stops.
 */
package x7;

import androidx.lifecycle.Observer;

import app.metronome.prefs.MetronomePresenter;

import metronome.Tick;

/**
 * The presenter's current tick observer (kind 1): the emitted tick is highlighted on the wheel, and
 * a null tick (metronome stopped) clears it.
 */
public final class PlayChangeObserver implements Observer<Tick> {

    public final MetronomePresenter presenter;
    public final int kind;

    public PlayChangeObserver(MetronomePresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void onChanged(Tick tick) {
        // The tick is handed over unchanged; the screen decides how to draw it, and a null must be
        // accepted there.
        presenter.screen.setBeatPattern(tick);
    }
}

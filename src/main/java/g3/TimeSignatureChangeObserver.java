/*
 * Formats the signature as tick count, a slash and tick duration, so 3 and 4 show as 3/4. The tick
 * count also goes to setBeatIndexUi; both calls go to the presenter's screen.
 */
package g3;

import androidx.lifecycle.Observer;

import app.metronome.prefs.MetronomePresenter;

import metronome.TimeSignature;

/**
 * Shows the emitted time signature on its button and sets one wheel tick per beat of the bar.
 */
public final class TimeSignatureChangeObserver implements Observer<TimeSignature> {

    public final MetronomePresenter presenter;

    public TimeSignatureChangeObserver(MetronomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(TimeSignature timeSignature) {
        presenter.screen.showBpmText(timeSignature.tickCount + "/" + timeSignature.tickDuration);
        presenter.screen.setBeatIndexUi(timeSignature.tickCount);
    }
}

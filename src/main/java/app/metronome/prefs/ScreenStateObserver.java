/*
 * Shows the label of each observed Subdivision on the presenter's screen as a message.
 */
package app.metronome.prefs;

import metronome.Subdivision;

public final class ScreenStateObserver implements androidx.lifecycle.Observer {

    public final MetronomePresenter presenter;

    public ScreenStateObserver(MetronomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged(Object it) {
        MetronomePresenter presenter = this.presenter;
        Subdivision subdivision = (Subdivision) it;
        // A null Subdivision or an unset screen makes this throw NullPointerException.
        presenter.screen.showMessage(subdivision.label);
    }
}

/*
 * Shows each observed Boolean on the presenter's screen through setSoundToggle.
 */
package app.metronome.prefs;

public final class ScreenBooleanObserver implements androidx.lifecycle.Observer {

    public final MetronomePresenter presenter;

    public ScreenBooleanObserver(MetronomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged(Object it) {
        MetronomePresenter presenter = this.presenter;
        Boolean enabled = (Boolean) it;
        // Reads presenter.screen at call time, so it must be set before any value arrives.
        presenter.screen.setSoundToggle(enabled);
    }
}

/*
 * Pushes each accent on/off value from an observed LiveData into the view model's MetronomeState
 * through setAccentEnabled.
 */
package app.metronome.prefs;

public final class AccentObserver implements androidx.lifecycle.Observer {

    public final MetronomeViewModel viewModel;

    public AccentObserver(MetronomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object it) {
        MetronomeViewModel viewModel = this.viewModel;
        // A null value fails when it is unboxed for setAccentEnabled(boolean).
        Boolean enabled = (Boolean) it;
        MetronomeState view = viewModel.view;
        view.setAccentEnabled(enabled);
    }
}

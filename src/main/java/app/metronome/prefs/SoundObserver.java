/*
 * Pushes each observed sound on/off value into the view model's MetronomeState through
 * setSoundEnabled.
 */
package app.metronome.prefs;

public final class SoundObserver implements androidx.lifecycle.Observer {

    public final MetronomeViewModel viewModel;

    public SoundObserver(MetronomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object it) {
        MetronomeViewModel viewModel = this.viewModel;
        // A null value fails when it is unboxed for setSoundEnabled(boolean).
        Boolean enabled = (Boolean) it;
        MetronomeState view = viewModel.view;
        view.setSoundEnabled(enabled);
    }
}

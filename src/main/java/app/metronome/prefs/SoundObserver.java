package app.metronome.prefs;

/**
 * Pushes each emitted value into the view's sound flag. Values must be Boolean or the cast throws.
 */
public final class SoundObserver implements androidx.lifecycle.n {

    public final MetronomeViewModel viewModel;

    public SoundObserver(MetronomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void c(Object it) {
        MetronomeViewModel viewModel = this.viewModel;
        Boolean enabled = (Boolean) it;
        MetronomeState view = viewModel.view;
        view.setSoundEnabled(enabled);
    }
}

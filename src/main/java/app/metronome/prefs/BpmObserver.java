/*
 * Forwards each observed tempo value into the view model's MetronomeState through setBpm.
 */
package app.metronome.prefs;

public final class BpmObserver implements androidx.lifecycle.Observer {

    public final MetronomeViewModel viewModel;

    public BpmObserver(MetronomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object it) {
        MetronomeViewModel viewModel = this.viewModel;
        // A null Integer fails when it is unboxed for setBpm(int).
        Integer bpm = (Integer) it;
        MetronomeState view = viewModel.view;
        view.setBpm(bpm);
    }
}

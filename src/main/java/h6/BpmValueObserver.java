/*
 * Passes each emitted bpm unchanged to the view model's view through setBpm; the view model is its
 * only state.
 */
package h6;

import androidx.lifecycle.Observer;

import app.metronome.prefs.MetronomeViewModel;

/**
 * Saves each BPM the engine reports.
 */
public final class BpmValueObserver implements Observer<Integer> {

    public final MetronomeViewModel viewModel;

    public BpmValueObserver(MetronomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Integer bpm) {
        viewModel.view.setBpm(bpm);
    }
}

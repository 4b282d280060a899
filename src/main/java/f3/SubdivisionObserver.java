/*
 * A lifecycle observer that passes each emitted subdivision, unchanged and without a null check,
 * to the view model's view through setSubdivision.
 */
package f3;

import androidx.lifecycle.Observer;

import app.metronome.prefs.MetronomeViewModel;

import metronome.Subdivision;

/**
 * Saves each subdivision the engine reports.
 */
public final class SubdivisionObserver implements Observer<Subdivision> {

    public final MetronomeViewModel viewModel;

    public SubdivisionObserver(MetronomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Subdivision subdivision) {
        viewModel.view.setSubdivision(subdivision);
    }
}

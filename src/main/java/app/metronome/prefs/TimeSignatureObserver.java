/*
 * Passes each observed TimeSignature unchanged into the view model's MetronomeState through
 * setTimeSignature.
 */
package app.metronome.prefs;

import metronome.TimeSignature;

public final class TimeSignatureObserver implements androidx.lifecycle.Observer {

    public final MetronomeViewModel viewModel;

    public TimeSignatureObserver(MetronomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object it) {
        MetronomeViewModel viewModel = this.viewModel;
        // The cast throws ClassCastException for any other type, while a null passes straight
        // through.
        TimeSignature timeSignature = (TimeSignature) it;
        MetronomeState view = viewModel.view;
        view.setTimeSignature(timeSignature);
    }
}

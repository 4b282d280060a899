/*
 * One observer class serves two LiveData sources, told apart by kind, and forwards each value to
 * the view model's view.
 */
package z7;

import androidx.lifecycle.Observer;

import app.metronome.prefs.MetronomeViewModel;

/**
 * Kind 0 saves the background mode setting, kind 1 the selected sound pack.
 */
public final class BeatObserver implements Observer<Object> {

    public final MetronomeViewModel viewModel;
    public final int kind;

    public BeatObserver(MetronomeViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Kind 0 expects a Boolean and sets the playing state; any other kind expects an Integer
        // and sets the accent index.
        if (kind == 0) {
            viewModel.view.setPlaying((Boolean) value);
        } else {
            // A value of the wrong type for its kind throws ClassCastException here.
            viewModel.view.setAccentIndex((Integer) value);
        }
    }
}

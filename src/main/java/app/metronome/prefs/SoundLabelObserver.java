/*
 * Turns the observed sound index into its display name and passes it to
 * presenter.screen.showLabel.
 */
package app.metronome.prefs;

import androidx.lifecycle.Observer;

/**
 * Shows the name of the selected sound pack on the change sound button. The names follow the pack
 * order of MetronomeEngine.selectSoundPack.
 */
public final class SoundLabelObserver implements Observer<Integer> {

    public static final String[] SOUND_NAMES = {
            "Classic", "Hi-hat", "Electronic", "Stick", "Pitch tom", "Bell", "Djembe", "Drum",
            "Cowbell", "Dholak", "Drum 2", "Viola pizzicato", "Vocal 1", "Vocal 2", "Hens"
    };

    public final MetronomePresenter presenter;

    public SoundLabelObserver(MetronomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(Integer sound) {
        // The index is zero-based: 0 shows "Classic" and 14 shows "Hens". A value outside 0 to 14
        // throws ArrayIndexOutOfBoundsException, and null throws on unboxing.
        presenter.screen.showLabel(SOUND_NAMES[sound]);
    }
}

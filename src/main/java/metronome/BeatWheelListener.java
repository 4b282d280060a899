/*
 * Turns beat-wheel gestures into presenter actions: drag start notifies the optional listener,
 * rotation accumulates into tempo steps, and drag end toggles playback and reports the settings.
 * State lives on the fragment's presenter, whose rotation field carries leftover degrees between
 * calls.
 */
package metronome;

import com.ralvalor.android.metronome.metronome_feature.MetronomeScreenFragment;
import com.ralvalor.android.metronome.metronome_feature.internal.BeatWheelView;

import app.metronome.prefs.MetronomePresenter;

import kotlin.jvm.internal.Intrinsics;

public final class BeatWheelListener implements BeatWheelView.WheelListener {
    public final MetronomeScreenFragment fragment;

    public BeatWheelListener(MetronomeScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDragEnded() {
        MetronomePresenter presenter = fragment.presenter;
        Boolean playing = (Boolean) presenter.audioEngine.getIsRunning().getValue();
        // A running flag that has not been set yet counts as stopped.
        boolean booleanValue = playing == null ? Boolean.FALSE : playing;
        PlaybackControl playbackControl = presenter.subdivisionRepo;
        if (playbackControl != null) {
            // The optional playback control receives the pre-toggle state, while the audio engine
            // below is set to its opposite.
            playbackControl.setRunning(booleanValue);
        }
        presenter.audioEngine.setRunning(!booleanValue);
        MetronomeListener tracker = presenter.settings;
        if (tracker != null) {
            Object bpm = presenter.audioEngine.getBpm().getValue();
            // Each value read for the listener must already be set; checkNotNull throws
            // NullPointerException otherwise.
            Intrinsics.checkNotNull(bpm);
            int intValue = ((Number) bpm).intValue();
            Object timeSignature = presenter.audioEngine.getTimeSignature().getValue();
            Intrinsics.checkNotNull(timeSignature);
            TimeSignature signature = (TimeSignature) timeSignature;
            Object subdivision = presenter.audioEngine.getSubdivision().getValue();
            Intrinsics.checkNotNull(subdivision);
            Subdivision currentSubdivision = (Subdivision) subdivision;
            // The last argument passed to onTick comes from the selected-sound value, converted to
            // an int.
            Object beatCount = presenter.audioEngine.getSelectedSound().getValue();
            Intrinsics.checkNotNull(beatCount);
            tracker.onTick(booleanValue, intValue, signature, currentSubdivision, ((Number) beatCount).intValue());
        }
    }

    @Override
    public final void onDragStarted() {
        MetronomeListener tracker = fragment.presenter.settings;
        if (tracker != null) {
            tracker.onStop();
        }
    }

    @Override
    public final void onRotationChanged(float f) {
        MetronomePresenter presenter = fragment.presenter;
        // Leftover degrees persist on the presenter, so many small turns still add up to a step.
        presenter.rotation += f;
        // Every 9 degrees of rotation moves the tempo by one step
        while (presenter.rotation > 9.0F) {
            presenter.rotation -= 9.0F;
            presenter.audioEngine.changeBpmBy(1);
        }
        while (presenter.rotation < -9.0F) {
            presenter.rotation += 9.0F;
            presenter.audioEngine.changeBpmBy(-1);
        }
    }
}

/*
 * Handles two kinds of click, picked by id. Id 0 restarts the game held by GameActivity's
 * presenter, stopping it first when its state is FailedState. Any other id registers a tap on
 * MetronomeScreenFragment's audio engine, but only while playback is not reported as running. The
 * int returned by that tap goes to onTickTypeChanged on the settings listener, if one is set.
 */
package app.game.ui;

import android.view.View;

import com.ralvalor.android.apps.metronome.game.GameActivity;
import com.ralvalor.android.metronome.metronome_feature.MetronomeScreenFragment;

import metronome.MetronomeListener;
import metronome.PlaybackControl;
import app.metronome.prefs.MetronomePresenter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles a click on a game control ({@code id} 0) or on a metronome control.
 **/
public final class ControlClickListener implements View.OnClickListener {

    /**
     * 0 selects the game branch; every other value treats target as a MetronomeScreenFragment.
     */
    public final int id;
    public final Object target;

    public ControlClickListener(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 0: {
                GameActivity gameActivity = (GameActivity) this.target;
                GameActivity.Companion companion = GameActivity.Companion;
                Intrinsics.checkNotNull(gameActivity, "this$0");
                GamePresenter gamePresenter = gameActivity.presenter;
                // If the presenter is unassigned, UninitializedPropertyAccessException is thrown
                // before the game is touched.
                if (gamePresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                // a failed session is stopped before it is started again
                if (gamePresenter.game.getState().getValue() instanceof GameController.FailedState) {
                    gamePresenter.game.stop();
                }
                gamePresenter.game.start();
                return;
            }
            default: {
                MetronomeScreenFragment fragment = (MetronomeScreenFragment) this.target;
                int noFlags = MetronomeScreenFragment.NO_FLAGS;
                Intrinsics.checkNotNull(fragment, "this$0");
                MetronomePresenter presenter = fragment.presenter;
                PlaybackControl playbackControl = presenter.subdivisionRepo;
                // A null subdivisionRepo counts as not running, so the tap still happens.
                boolean manual = playbackControl != null && playbackControl.isRunning();
                if (!manual) {
                    // The int returned by tap is forwarded unchanged to the listener.
                    int iterationNum = presenter.audioEngine.tap();
                    MetronomeListener listener = presenter.settings;
                    if (listener != null) {
                        listener.onTickTypeChanged(iterationNum);
                    }
                }
                return;
            }
        }
    }
}

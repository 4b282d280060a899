/*
 * One click listener class serves three screens, and the id passed to the constructor picks which.
 * Id 0 casts target to GameActivity and schedules its game with a delay of 0. Id 1 casts it to
 * MetronomeScreenFragment and either resets or advances the audio engine's selected sound. Any
 * other id casts it to PageContainerActivity and calls onRetry on its userAction handler. If the
 * target does not match the id, the cast throws ClassCastException when the view is clicked.
 */
package app.game.ui;

import android.view.View;

import com.ralvalor.android.apps.metronome.game.GameActivity;
import com.ralvalor.android.metronome.metronome_feature.MetronomeScreenFragment;
import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_activity.PageContainerActivity;

import app.sollevik.ActivityLifecycleHandler;
import metronome.MetronomeListener;
import metronome.MetronomeViewModel;
import metronome.PlaybackControl;
import app.metronome.prefs.MetronomePresenter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Starts the game at once ({@code id} 0), changes the metronome tempo offset ({@code id} 1)
 * or forwards the click to the page's user action handler.
 **/
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; every value other than 0 and 1 goes to the default branch.
     */
    public final int id;
    /**
     * Must be an instance of the class that the id's branch casts to.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0: {
                GameActivity gameActivity = (GameActivity) target;
                GameActivity.Companion companion = GameActivity.Companion;
                // A null target makes checkNotNull throw NullPointerException before any game
                // call.
                Intrinsics.checkNotNull(gameActivity, "this$0");
                GamePresenter gamePresenter = gameActivity.presenter;
                // A presenter that was never assigned throws UninitializedPropertyAccessException;
                // the throw null after it is never reached.
                if (gamePresenter != null) {
                    gamePresenter.game.schedule(0L);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                return;
            }
            case 1: {
                MetronomeScreenFragment metronomeScreenFragment = (MetronomeScreenFragment) target;
                int noFlags = MetronomeScreenFragment.NO_FLAGS;
                Intrinsics.checkNotNull(metronomeScreenFragment, "this$0");
                MetronomePresenter metronomePresenter = metronomeScreenFragment.presenter;
                // Reads the selected sound index from the engine's LiveData; checkNotNull throws
                // if no value has been set yet.
                Object beatIndex = metronomePresenter.audioEngine.getSelectedSound().getValue();
                Intrinsics.checkNotNull(beatIndex);
                int beat = ((Number) beatIndex).intValue();
                PlaybackControl playbackControl = metronomePresenter.subdivisionRepo;
                // A null subdivisionRepo counts as an inactive beat, so the else branch runs.
                boolean beatActive = playbackControl != null && playbackControl.isBeatActive(beat);
                MetronomeViewModel audioEngine = metronomePresenter.audioEngine;
                // An active beat resets the sound to index 0 and reports 0. Otherwise the engine
                // advances to the next sound and the int it returns is reported, so listeners
                // always receive the value the engine ended on.
                if (beatActive) {
                    audioEngine.selectSound(0);
                    MetronomeListener metronomeListener = metronomePresenter.settings;
                    // settings may be null; the sound still changes, but nothing is notified.
                    if (metronomeListener != null) {
                        metronomeListener.onTempoChanged(0);
                    }
                } else {
                    int tempoOffset = audioEngine.selectNextSound();
                    MetronomeListener metronomeListener = metronomePresenter.settings;
                    if (metronomeListener != null) {
                        metronomeListener.onTempoChanged(tempoOffset);
                    }
                }
                return;
            }
            default: {
                PageContainerActivity pageContainerActivity = (PageContainerActivity) target;
                Intrinsics.checkNotNull(pageContainerActivity, "this$0");
                ActivityLifecycleHandler activityLifecycleHandler = pageContainerActivity.userAction;
                if (activityLifecycleHandler != null) {
                    activityLifecycleHandler.onRetry();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("userAction");
                    throw null;
                }
                return;
            }
        }
    }

    /**
     * Stores the target and id without checking them, so a mismatch only shows up on click.
     */
    public ActionClickListener(Object target, int id) {
        this.id = id;
        this.target = target;
    }
}

/*
 * Handles two clicks, picked by id. Id 0 schedules the game held by GameActivity's presenter with
 * a delay of 1000. Any other id reads the current time signature and subdivision from
 * MetronomeScreenFragment's audio engine. It then asks Subdivision.factory for the subdivisions
 * that fit that time signature, and hands the list and the current value to the presenter's
 * screen.
 */
package app.game.ui;

import android.view.View;

import com.ralvalor.android.apps.metronome.game.GameActivity;
import com.ralvalor.android.metronome.metronome_feature.MetronomeScreenFragment;

import metronome.MetronomeScreen;
import metronome.Subdivision;
import metronome.TimeSignature;
import app.metronome.prefs.MetronomePresenter;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Schedules the game with a delay of 1000 ({@code id} 0) or shows the subdivisions
 * available for the current time signature.
 **/
public final class OptionClickListener implements View.OnClickListener {

    /**
     * 0 selects the game branch; every other value treats target as a MetronomeScreenFragment.
     */
    public final int id;
    public final Object target;

    public OptionClickListener(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 0: {
                GameActivity gameActivity = (GameActivity) target;
                GameActivity.Companion companion = GameActivity.Companion;
                Intrinsics.checkNotNull(gameActivity, "this$0");
                GamePresenter gamePresenter = gameActivity.presenter;
                if (gamePresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                gamePresenter.game.schedule(1000L);
                return;
            }
            default: {
                MetronomeScreenFragment fragment = (MetronomeScreenFragment) target;
                int noFlags = MetronomeScreenFragment.NO_FLAGS;
                Intrinsics.checkNotNull(fragment, "this$0");
                MetronomePresenter presenter = fragment.presenter;
                // Both LiveData values must already be set; checkNotNull throws
                // NullPointerException if either one is still null.
                Object timeSignatureValue = presenter.audioEngine.getTimeSignature().getValue();
                Intrinsics.checkNotNull(timeSignatureValue);
                TimeSignature timeSignature = (TimeSignature) timeSignatureValue;

                // The list depends only on the time signature; the current subdivision is passed
                // to the screen separately, alongside it.
                List<Subdivision> subdivisions = Subdivision.factory.subdivisionsFor(timeSignature);

                Object subdivisionValue = presenter.audioEngine.getSubdivision().getValue();
                Intrinsics.checkNotNull(subdivisionValue);
                Subdivision subdivision = (Subdivision) subdivisionValue;
                MetronomeScreen screen = presenter.screen;
                // An unassigned screen throws UninitializedPropertyAccessException, but only after
                // both LiveData reads and the factory lookup have run.
                if (screen != null) {
                    screen.setSubdivisions(subdivisions, subdivision);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
                return;
            }
        }
    }
}

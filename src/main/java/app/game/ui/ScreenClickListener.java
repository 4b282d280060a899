/*
 * Click listener shared by two screens, picked by id. Id 0 pauses the game held by GameActivity's
 * presenter. Any other id reads the current time signature from MetronomeScreenFragment's audio
 * engine and passes it to the presenter's screen through setTimeSignatureUi. The target must have
 * the type its id expects, or the cast fails on click.
 */
package app.game.ui;

import android.view.View;

import com.ralvalor.android.apps.metronome.game.GameActivity;
import com.ralvalor.android.metronome.metronome_feature.MetronomeScreenFragment;

import metronome.MetronomeScreen;
import metronome.TimeSignature;
import app.metronome.prefs.MetronomePresenter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pauses the game ({@code id} 0) or shows the current time signature on the metronome screen.
 **/
public final class ScreenClickListener implements View.OnClickListener {

    public final int id;
    public final Object target;

    public ScreenClickListener(Object target, int id) {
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
                if (gamePresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                gamePresenter.game.pause();
                return;
            }
            default: {
                MetronomeScreenFragment fragment = (MetronomeScreenFragment) this.target;
                int noFlags = MetronomeScreenFragment.NO_FLAGS;
                Intrinsics.checkNotNull(fragment, "this$0");
                MetronomePresenter presenter = fragment.presenter;
                // The LiveData must already hold a time signature; checkNotNull throws
                // NullPointerException otherwise.
                Object value = presenter.audioEngine.getTimeSignature().getValue();
                Intrinsics.checkNotNull(value);
                TimeSignature timeSignature = (TimeSignature) value;
                // An unassigned screen throws UninitializedPropertyAccessException after the time
                // signature has been read.
                MetronomeScreen screen = presenter.screen;
                if (screen != null) {
                    screen.setTimeSignatureUi(timeSignature);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
                return;
            }
        }
    }
}

/*
 * Reacts to a tapped level entry. With status 3, it only tells GameControls that the level is
 * unavailable. Otherwise it selects the level in the game controller, calls setRunning(false) on
 * levelRepository, and then calls onLevelSelected. The fragment's presenter must be assigned, and
 * its GameControls set, or the call throws.
 */
package app.game.ui;

import com.ralvalor.android.apps.metronome.game.LevelSelectionFragment;
import kotlin.jvm.internal.Intrinsics;

public final class LevelSelectionHandler implements LevelSelectionFragment.LevelEntryClickListener {
    public final LevelSelectionFragment fragment;

    @Override
    public final void onLevelEntryClicked(LevelEntry levelEntry) {
        ScreenDependencies screenDependencies = this.fragment.presenter;
        if (screenDependencies == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        } else if (levelEntry.status == 3) {
            GameControls gameControls = screenDependencies.presenter;
            Intrinsics.checkNotNull(gameControls);
            gameControls.onLevelUnavailable();
        } else {
            screenDependencies.gameModel.selectLevel(levelEntry.level);
            screenDependencies.levelRepository.setRunning(false);
            GameControls gameControls = screenDependencies.presenter;
            Intrinsics.checkNotNull(gameControls);
            gameControls.onLevelSelected();
        }
    }

    public LevelSelectionHandler(LevelSelectionFragment fragment) {
        this.fragment = fragment;
    }
}

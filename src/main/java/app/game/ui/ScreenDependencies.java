/*
 * Holds what level selection uses. The four collaborators are fixed at construction. presenter
 * starts as null and must be set before a level entry is clicked, because LevelSelectionHandler
 * checks it with checkNotNull.
 */
package app.game.ui;

import metronome.MetronomeViewModel;

/**
 * Propagated presenter dependencies
 **/
public final class ScreenDependencies {
    public final MetronomeViewModel levelRepository;
    public final GameController gameModel;
    public final LevelRepository scoreStore;
    public final LevelScoreStore resultStore;
    public GameControls presenter;

    public ScreenDependencies(
            MetronomeViewModel levelRepository,
            GameController gameModel,
            LevelRepository scoreStore,
            LevelScoreStore resultStore
    ) {
        this.levelRepository = levelRepository;
        this.gameModel = gameModel;
        this.scoreStore = scoreStore;
        this.resultStore = resultStore;
    }
}

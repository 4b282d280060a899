/*
 * State shared by the result click listeners; actions and currentLevel start as null and must be
 * set before any click reads them.
 */
package app.game.ui;

public final class ResultPresenter {
    public final GameController gameModel;
    public final LevelRepository levelRepository;
    public ResultActions actions;
    public Level currentLevel;
    
    public ResultPresenter(
            GameController gameController,
            LevelRepository levelRepository)
    {
        this.gameModel = gameController;
        this.levelRepository = levelRepository;
    }
}

/*
 * Callback interface for a game screen: it shows or hides the result, pendulum, loading indicator
 * and instructions, shows the colors, and toggles paused, playing and touch state.
 */
package app.game.ui;

import java.util.List;

/**
 * Entry point to manipulate with GameView
 */
public interface GameView {
    void setPaused(boolean paused);
    void showResult();
    void hideResult();
    void showPendulum();
    void hidePendulum();
    void showColors(List<? extends GameController.PendulumColor> colors);
    void setPlaying(boolean running);
    void showPlayer();
    void disableTouch();
    void enableTouch();
    void showScore();
    void showLoading();
    void hideLoading();
    void setTouchEnabled(boolean enabled);
    void showInstructions();
	void resetView();
}

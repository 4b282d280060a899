/*
 * Declares two callbacks: one for a selected level and one for a level that cannot be played.
 */
package app.game.ui;

public interface GameControls {
    void onLevelSelected();
    void onLevelUnavailable();
}

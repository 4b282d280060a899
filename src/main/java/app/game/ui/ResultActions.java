/*
 * Callbacks the result click listeners call: replay, next or finishAll.
 */
package app.game.ui;

/**
 * Upstream actions
 **/
public interface ResultActions {
    void replay();
    void next();
    void finishAll();
}

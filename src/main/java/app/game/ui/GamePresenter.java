/*
 * Holds a game controller, a tracking listener and a view, and builds the three observers. Each
 * observer keeps this presenter as its owner and reaches the view and tracking through it.
 */
package app.game.ui;

import analytics2.TrackingListener;

import app.shared.FeedbackObserver;

public final class GamePresenter {
    public final GameController game;
    public final TrackingListener audio;
    /**
     * Not final and not set by the constructor; the observers dereference it when they fire, so it
     * must be assigned before any observed value changes.
     */
    public GameView view;

    public final StateObserver stateObserver;
    public final LevelStepsObserver stepsObserver;
    public final FeedbackObserver feedbackObserver;

    public GamePresenter(final GameController game, TrackingListener audio) {
        super();
        this.game = game;
        this.audio = audio;
        stateObserver = new StateObserver(this);
        stepsObserver = new LevelStepsObserver(this);
        feedbackObserver = new FeedbackObserver(this);
    }

}

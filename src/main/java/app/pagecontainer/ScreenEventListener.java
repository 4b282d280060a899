/*
 * Callbacks a page host implements so that ActionEventAdapter and ScreenEventAdapter can report
 * overlay closing, loading visibility, URL lookup and opening, video view attachment and action
 * execution to it.
 */
package app.pagecontainer;

import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikVideoReaderView;

import app.action.Action;
import app.action.DelayAction;
import app.action.executor.ExecutionListener;

/**
 * Receives the events of a page.
 */
public interface ScreenEventListener {
        void onOverlayClosed(boolean openPlanSelection);

        void onVisibilityChanged(boolean isVisible);

        String getUrlForIndex(int id);

        void openUrl(String url);

        void attachVideoView(SolleVikVideoReaderView solleVikVideoReaderView);

        void executeAction(Action delayedAction);

        void executeDelayedAction(DelayAction delayedAction, ExecutionListener.ExecutionContext executionContext);
    }

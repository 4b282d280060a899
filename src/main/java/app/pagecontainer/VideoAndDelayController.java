/*
 * Carries out page effects on a SinglePageContainerView by reading its videoReaderViews and
 * delayedActions maps and acting on its container view. Delayed actions are posted with their own
 * delay and removed through the same Runnable instances. Scheduling and cancelling therefore stay
 * matched as long as the map does not change between the two calls.
 */
package app.pagecontainer;

import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikVideoReaderView;

import java.util.Collection;

import app.action.DelayAction;
import kotlin.jvm.internal.Intrinsics;

/**
 * Screen controller
 */
public final class VideoAndDelayController implements PageEffectsController {
    public final SinglePageContainerView presenter;

    public VideoAndDelayController(SinglePageContainerView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void startVideos() {
        for (SolleVikVideoReaderView videoReader : presenter.videoReaderViews.values()) {
            // A null entry in the map makes checkNotNull throw before any later video is started.
            Intrinsics.checkNotNull(videoReader);
            videoReader.startVideo();
        }
    }

    @Override
    public void scheduleDelayedActions() {
        for (DelayAction delayAction : presenter.delayedActions.keySet()) {
            Runnable remove = presenter.delayedActions.get(delayAction);
            Intrinsics.checkNotNull(delayAction);
            // Each call posts every runnable again, so scheduling twice without cancelling in
            // between runs each delayed action twice.
            presenter.container.postDelayed(remove, delayAction.delayMillis);
        }
    }

    @Override
    public void setViewVisibility(int viewId, boolean visible) {
        // 0 shows the view and 4 hides it while keeping its layout space; the id must exist in the
        // container.
        presenter.container.findViewById(viewId).setVisibility(visible ? 0 : 4);
    }

    @Override
    public void pauseVideos() {
        for (SolleVikVideoReaderView videoReaderView : presenter.videoReaderViews.values()) {
            Intrinsics.checkNotNull(videoReaderView);
            videoReaderView.pauseVideo();
        }
    }

    @Override
    public void cancelDelayedActions() {
        Collection<DelayAction> keys = presenter.delayedActions.keySet();
        for (DelayAction delayAction: keys) {
            Runnable action = presenter.delayedActions.get(delayAction);
            presenter.container.removeCallbacks(action);
        }
    }
}

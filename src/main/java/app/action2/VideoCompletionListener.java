/*
 * Runs a GroupAction each time a MediaPlayer reports that playback has finished, using an
 * execution context built from the screen binder and installation context. The MediaPlayer
 * argument is ignored, so the listener behaves the same for any player it is attached to.
 */
package app.action2;

import android.media.MediaPlayer;

import app.action.GroupAction;
import app.action.executor.ExecutionListener;
import kotlin.jvm.internal.Intrinsics;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener{

    public final ActionBinder screen;
    public final InstallationContext installationContext;
    public final GroupAction completionVideoAction;


    public VideoCompletionListener(ActionBinder screen, InstallationContext installationContext, GroupAction completionVideoAction) {
        this.screen = screen;
        this.installationContext = installationContext;
        this.completionVideoAction = completionVideoAction;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        ActionBinder screen = this.screen;
        InstallationContext installationContext =  this.installationContext;
        GroupAction completionVideoAction = this.completionVideoAction;
        // Throws before the context is built if any stored reference is null, so the executor is
        // never reached with a missing part.
        Intrinsics.checkNotNullParameter(screen, "this$0");
        Intrinsics.checkNotNullParameter(installationContext, "$installationContext");
        Intrinsics.checkNotNullParameter(completionVideoAction, "$completionVideoAction");
        ExecutionListener.ExecutionContext executionContext = ActionBinder.createExecutionContext(screen, installationContext, 0, 2, null);

        // Execution goes through the binder's executor rather than the action itself, the same
        // route every listener in this package takes.
        screen.actionExecutor.onExecute(completionVideoAction, executionContext);
    }
}

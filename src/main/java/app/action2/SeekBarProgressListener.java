/*
 * Connects an Android SeekBar to a TextValueAction. When the user drags the bar, the action runs
 * through the screen's action executor with an execution context built from the installation
 * context. The progress number itself is never passed to the action.
 */
package app.action2;

import android.widget.SeekBar;

import app.action.TextValueAction;
import app.action.executor.ExecutionListener;
import kotlin.jvm.internal.Intrinsics;

public final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener{

    public final ActionBinder screen;
    public final InstallationContext installationContext;
    public final TextValueAction seekBarAction;

    public SeekBarProgressListener(ActionBinder screen, InstallationContext installationContext, TextValueAction seekBarAction) {
        this.screen = screen;
        this.installationContext = installationContext;
        this.seekBarAction = seekBarAction;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Only user-driven changes run the action; progress set from code reports fromUser as
        // false and is ignored, so setting the bar programmatically does not trigger the action
        // again.
        if (fromUser) {
            ExecutionListener.ExecutionContext executionContext = ActionBinder.createExecutionContext(screen, installationContext, 0, 2, null);
            screen.actionExecutor.onExecute(seekBarAction, executionContext);
        }
    }

    /**
     * Touch start and stop do nothing beyond the parameter null check.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }
}

/*
 * Callbacks a page container uses to report to its host: video attachment, action execution and
 * delayed scheduling, string lookup, URL opening, navigation, events, finish, view clicks,
 * onboarding close and loading state. The adapters in this package each forward one listener
 * interface onto part of it.
 */
package pagecontainer;

import android.view.View;

import app.action.Action;
import app.action.DelayAction;
import app.action.executor.ExecutionListener;
import app.flow2.AnalyticsSink;
import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikVideoReaderView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public interface PageContainerDelegate {
    void attachVideo(final @NotNull SolleVikVideoReaderView mediaPlayer);

    void executeAction(final @NotNull Action action);

    void scheduleDelayedAction(final @NotNull DelayAction delayedAction, final @NotNull ExecutionListener.ExecutionContext executionContext);

    String getStringById(final int id);

    void openUrl(final @NotNull String url);

    /**
     * stepId and debugChain are nullable: ActionPresenter passes null for both when a
     * NamedPayloadAction yields no step id.
     */
    void onNavigate(final @Nullable String stepId, final @Nullable List<String> debugChain, final @NotNull String label);

    void onEvent(final @NotNull String eventPayload);

    void onFinished();

    void onViewClick(final @NotNull View view);

    void onBoardingClosed(final @NotNull AnalyticsSink.OnBoardingEventType type, final boolean resubscribed);

    void setLoading(final boolean loading);
}

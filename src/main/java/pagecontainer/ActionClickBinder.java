/*
 * Connects a step's actions to views in its container. For each action type handled here it either
 * installs a debounced click listener on the target view or acts at once. A PlaceholderAction
 * hands its found view to viewClickListener, or reports a failure through pageState.
 * TrackEventAction, NamedPayloadAction and NoOpAction get GoToLastStep, Navigate and Close
 * listeners. On each click those listeners build an ExecutionContext with createExecutionContext
 * and run the action through the owner's actionExecutor. Every other action type is passed on to
 * ActionBinder.applyAction.
 */
package pagecontainer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ralvalor.metronome.R;

import answers.AnswerStore;
import app.action.Action;
import app.action.NamedPayloadAction;
import app.action.NoOpAction;
import app.action.PlaceholderAction;
import app.action.TrackEventAction;
import app.action.executor.ExecutionListener;
import app.action2.ActionBinder;
import app.action2.InstallationContext;
import app.billing.operations.OperationListener;
import app.sollevik.placement.PlacementRequest;
import app.sollevik.sync.DynamicConfigurationSynchronizer;
import app.flow2.AnalyticsSink;
import app.ids.UuidManager;
import input.store.InputStore;
import onboarding.OnBoardingListener;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActionClickBinder extends ActionBinder {

    @NotNull
    public final ViewClickListener viewClickListener;

    /**
     * Receives the view that a PlaceholderAction points at, once that view is found in the
     * container.
     */
    public interface ViewClickListener {
        void onViewClick(@NotNull View view);
    }

    /**
     * May be null; it is used only in the failure message for a missing placeholder view.
     */
    @Nullable public final Integer stepIndex;
    /**
     * May be null, and in that case a missing placeholder view is silently ignored.
     */
    @NotNull public final OnBoardingListener pageState;

    public ActionClickBinder(
            @NotNull Activity activity,
            @NotNull ExecutionListener executionListener,
            @NotNull ActionListener eventListener,
            @Nullable OnBoardingListener onBoardingManager,
            @NotNull AnalyticsSink listener,
            @NotNull ViewGroup container,
            @NotNull OperationListener mobileServicesOperationInvoker,
            @NotNull PlacementRequest placementRequest,
            @NotNull String pageContainerUuid,
            @NotNull ProductProvider productProvider,
            @NotNull InputStore inputStore,
            @NotNull AnswerStore surveyInternalManager,
            @NotNull DynamicConfigurationSynchronizer dynamicConfigurationSynchronizationManager,
            @NotNull UuidManager uuidManager,
            @NotNull ViewClickListener viewClickListener,
            @Nullable Integer stepIndex
    ) {
        // checkedParameter returns its argument after checking it, so the null checks run while
        // the superclass arguments are evaluated, before the superclass constructor starts.
        super(
                activity,
                executionListener,
                eventListener,
                checkedParameter(listener, "listener"),
                checkedParameter(container, "container"),
                productProvider,
                inputStore,
                mobileServicesOperationInvoker,
                checkedParameter(surveyInternalManager, "surveyInternalManager"),
                checkedParameter(dynamicConfigurationSynchronizationManager, "dynamicConfigurationSynchronizationManager"),
                checkedParameter(uuidManager, "uuidManager"),
                checkedParameter(placementRequest, "placementRequest"),
                checkedParameter(pageContainerUuid, "pageContainerUuid")
        );

        // Stored without a null check because the parameter is nullable.
        this.pageState = onBoardingManager;
        this.viewClickListener = viewClickListener;
        this.stepIndex = stepIndex;
    }

    // Null-checks a constructor argument while it is passed on to the superclass.
    private static <T> T checkedParameter(T value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
        return value;
    }

    /**
     * Copies the container and page ids from the installation context and creates a new
     * ActionFactory from the binder's uuidManager. The click listeners call it at click time, so
     * each click gets its own context.
     */
    public static @NotNull
    ExecutionListener.ExecutionContext createExecutionContext(final @NotNull ActionClickBinder actionClickBinder, final @NotNull InstallationContext installationContext) {
        return new ExecutionListener.ExecutionContext(
                installationContext.pageContainerId,
                installationContext.pageId,
                new Action.ActionFactory(actionClickBinder.uuidManager, 1)
        );
    }

    @Override
    public void applyAction(@NotNull Action action, final InstallationContext installationContext) {
        Intrinsics.checkNotNullParameter(action, "action");

        if (action instanceof PlaceholderAction) {
            int viewId;
            viewId = ((PlaceholderAction)action).viewId;

            View view = this.container.findViewById(viewId);
            // The failure message includes the container uuid and step index so the missing view
            // can be traced to its step.
            if (view == null) {
                if (pageState != null) {
                    pageState.reportFailure("Cannot find fadeOnScroll view on " + this.pageContainerUuid + " stepIndex " + this.stepIndex);
                }
            } else {
                viewClickListener.onViewClick(view);
            }
        } else {
            if (action instanceof TrackEventAction) {
                TrackEventAction trackEventAction = (TrackEventAction)action;
                int viewId = trackEventAction.viewId;
                // A TrackEventAction aimed at the back button is rejected with
                // IllegalStateException. For any other view, setOnClickListener replaces any
                // listener already set on that view.
                if (viewId != R.id.ds_back_button_id) {
                    this.container.findViewById(viewId).setOnClickListener(
                            new GoToLastStepClickListener(this, installationContext, trackEventAction)
                    );
                } else {
                    throw new IllegalStateException("GoToLastStep should not target back button".toString());
                }
            } else {
                if (action instanceof NamedPayloadAction) {
                    NamedPayloadAction navigateAction = (NamedPayloadAction)action;
                    int viewId = navigateAction.viewId;

                    // When the target is the back button, no listener is installed;
                    // eventListener.goBack receives the action right away, during binding.
                    if (viewId != R.id.ds_back_button_id) {
                        this.container.findViewById(viewId).setOnClickListener(new NavigateClickListener(this, installationContext, navigateAction));
                    } else {
                        this.eventListener.goBack((Action) navigateAction);
                    }
                } else {
                    if (action instanceof NoOpAction) {
                        final NoOpAction closeAction = (NoOpAction)action;

                        final int viewId = closeAction.viewId;
                        // Same split as for NamedPayloadAction: back-button targets go to goBack
                        // during binding, and any other view gets a CloseClickListener.
                        if (viewId != R.id.ds_back_button_id) {
                            container.findViewById(viewId).setOnClickListener(new CloseClickListener(this, installationContext, closeAction));
                        } else {
                            eventListener.goBack(closeAction);
                        }
                    } else {
                        super.applyAction(action, installationContext);
                    }
                }
            }
        }
    }
}

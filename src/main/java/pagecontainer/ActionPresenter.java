/*
 * Runs actions for a page container and reports the outcome to listener2. TrackEventAction runs
 * its follow-up candidates, hides the keyboard and emits its payload. NamedPayloadAction runs its
 * candidates, works out a step id, records answers through eventTracker and asks listener2 to
 * navigate. NoOpAction hides the keyboard and reports that the page finished. Every other type
 * goes to ActionExecutor.onExecute. AppGraph.graph must be set before construction, because the
 * image import controller is taken from it.
 */
package pagecontainer;

import android.app.Activity;
import android.view.ViewGroup;

import answers.AnswerStore;
import app.action.Action;
import app.action.NamedPayloadAction;
import app.action.NoOpAction;
import app.action.SurveyChoiceAction;
import app.action.TrackEventAction;
import app.action.executor.ActionExecutor;
import app.action.executor.ExecutionListener;
import app.analytics.loader.DistantAssetEventListener;
import app.billing.operations.OperationListener;
import app.callback.Disposable;
import app.dynamic.screen.AppGraph;
import app.sollevik.placement.PlacementRequest;
import app.sollevik.sync.DynamicConfigurationSynchronizer;
import app.filter.select.ItemSelector;
import app.flow2.AnalyticsSink;
import app.flow2.ClientBinder;
import app.flow2.ImageCallbacks;
import app.flow2.ProductProvider;
import app.flow2.ResultListeners;
import app.flow2.SocialAuthClient;
import app.ids.UuidManager;
import app.imageimport.ImageImportController;
import app.permission.PermissionListener;
import input.store.InputStore;
import keyboard.KeyboardManager;
import time.Clock;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ActionPresenter extends ActionExecutor {
    /**
     * Kept in its own field because hideKeyboard needs the activity here.
     */
    @NotNull
    public final Activity activity2;
    @NotNull
    public final KeyboardManager keyboardManager;

    @NotNull
    public final ActionListener listener2;

    public interface ActionListener {
        void onFinished();

        /**
         * stepId and stepsChain are both null when onExecute finds no step id for a
         * NamedPayloadAction.
         */
        void onNavigate(
                @Nullable String stepId,
                @Nullable List<String> stepsChain,
                @NotNull String label
        );

        void onEvent(@NotNull String eventPayload);
    }

    public ActionPresenter(
            @NotNull Activity activity,
            @NotNull SocialAuthClient accountDelegate,
            @NotNull ItemSelector actionPrioritizer,
            @NotNull ExecutorCallbacks executorCallbacks,
            @NotNull ClientBinder adsRewardDelegate,
            @NotNull ResultListeners billingDelegate,
            @NotNull ViewGroup container,
            @NotNull DistantAssetEventListener distantAssetPerformanceTrackingManager,
            @NotNull KeyboardManager keyboardManager,
            @NotNull ImageCallbacks imageLoader,
            @NotNull InputStore inputStore,
            @NotNull ProductProvider textResolver,
            @NotNull Disposable onBoardingManager,
            @NotNull OperationListener mobileServicesOperationInvoker,
            @NotNull AnalyticsSink listener,
            @NotNull PermissionListener permissionManager,
            @NotNull Clock clock,
            @NotNull UuidManager uuidManager,
            @NotNull AnswerStore surveyInternalManager,
            @NotNull ActionListener listener2,
            @NotNull DynamicConfigurationSynchronizer dynamicConfigurationSynchronizationManager,
            @NotNull PlacementRequest placementRequest,
            @NotNull String pageContainerUuid
    ) {
        // Arguments wrapped in checkedParameter are null-checked while the superclass arguments
        // are evaluated, before the superclass constructor runs.
        super(
                activity,
                checkedParameter(accountDelegate, "accountDelegate"),
                checkedParameter(actionPrioritizer, "actionPrioritizer"),
                executorCallbacks,
                checkedParameter(adsRewardDelegate, "adsRewardDelegate"),
                checkedParameter(billingDelegate, "billingDelegate"),
                checkedParameter(container, "container"),
                checkedParameter(distantAssetPerformanceTrackingManager, "distantAssetPerformanceTrackingManager"),
                checkedParameter(imageLoader, "imageLoader"),
                imageImportController(),
                inputStore,
                textResolver,
                checkedParameter(onBoardingManager, "onBoardingManager"),
                mobileServicesOperationInvoker,
                checkedParameter(listener, "listener"),
                checkedParameter(permissionManager, "permissionManager"),
                clock,
                checkedParameter(uuidManager, "uuidManager"),
                checkedParameter(surveyInternalManager, "surveyInternalManager"),
                checkedParameter(dynamicConfigurationSynchronizationManager, "dynamicConfigurationSynchronizationManager"),
                checkedParameter(placementRequest, "placementRequest"),
                checkedParameter(pageContainerUuid, "pageContainerUuid")
        );

        this.activity2 = activity;
        // keyboardManager is not passed to the superclass, so it is checked and stored here.
        this.keyboardManager = checkedParameter(keyboardManager, "keyboardManager");

        this.listener2 = listener2;
    }

    // Null-checks a constructor argument while it is passed on to the superclass.
    private static <T> T checkedParameter(T value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
        return value;
    }

    @NotNull
    private static ImageImportController imageImportController() {
        // AppGraph.graph must be set before any ActionPresenter is constructed, because the
        // controller comes from it rather than from a parameter.
        AppGraph graph = AppGraph.graph;
        Intrinsics.checkNotNull(graph);

        // The value is cast without a check, so a different type in graph.sessions fails here with
        // ClassCastException.
        ImageImportController imageImportController = (ImageImportController) graph.sessions.getValue();
        Intrinsics.checkNotNullExpressionValue(imageImportController, "getInputImageImportActivityManager()");

        return imageImportController;
    }

    @Override
    public void onExecute(@NotNull Action action, @NotNull ExecutionListener.ExecutionContext executionContext) {

        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(executionContext, "executionContext");

        if (action instanceof TrackEventAction) {
            TrackEventAction trackEventAction = (TrackEventAction)action;
            Intrinsics.checkNotNullExpressionValue(trackEventAction.nextActionCandidates, "nextActionCandidates");
            // The candidates run first. Only afterwards is the keyboard hidden and the payload
            // emitted, so the listener sees the state the candidates leave behind.
            executeAll(
                    (Action) trackEventAction,
                    trackEventAction.nextActionCandidates,
                    executionContext
            );

            keyboardManager.hideKeyboard(activity2);
            listener2.onEvent(
                    trackEventAction.eventPayload
            );

        } else if (action instanceof NamedPayloadAction) {
            String stepId;

            NamedPayloadAction transitionAction = (NamedPayloadAction)action;

            // The candidates are copied into a new list, and the same copy is used both by
            // executeAll and by the search for a SurveyChoiceAction below.
            final ArrayList<Action> nextActionCandidates = new ArrayList<>(transitionAction.nextActionCandidates);
            executeAll(transitionAction, (List) nextActionCandidates, executionContext);

            // An explicit detail wins. Otherwise the question id of the first SurveyChoiceAction
            // among the candidates is used. For example, detail null and candidates
            // [TrackEventAction, SurveyChoiceAction for question "q7"] give the step id "q7".
            stepId = transitionAction.detail;
            if (stepId == null) {
                Iterator iterator_candidate2 = nextActionCandidates.iterator();
                Object candidate;

                // The loop stops at the first SurveyChoiceAction, or leaves candidate null when
                // the list has none, and an empty list also ends with null.
                do {
                    if (!iterator_candidate2.hasNext()) {
                        candidate = null;
                        break;
                    }
                    candidate = iterator_candidate2.next();
                } while (!(candidate instanceof SurveyChoiceAction));

                if (candidate != null) {
                    stepId = ((SurveyChoiceAction) candidate).surveyChoice.questionId;
                }
            }

            // With a step id, the stored answers for it are read once. The same list goes to
            // eventTracker.answerQuestions and to onNavigate. The keyboard is not hidden in this
            // branch.
            if (stepId != null) {
                List<String> stepsChain = getSurveyInternalManager().getAnswers(stepId);

                Action.ActionFactory operationChainAction2 = ((ExecutionListener.ExecutionContext) executionContext).operationChain;
                eventTracker.answerQuestions(
                        operationChainAction2.createEvent((ExecutionListener.ExecutionContext)executionContext, 1),
                        stepId,
                        stepsChain
                );

                listener2.onNavigate(
                        stepId,
                        stepsChain,
                        transitionAction.label
                );
            } else {
                // Without a step id, the keyboard is hidden and navigation is requested with only
                // the label.
                keyboardManager.hideKeyboard(activity2);
                listener2.onNavigate(
                        null,
                        null,
                        transitionAction.label
                );
            }
        } else {
            // NoOpAction ends the page: the keyboard is hidden and listener2.onFinished is called.
            if (action instanceof NoOpAction) {
                keyboardManager.hideKeyboard(activity2);
                listener2.onFinished();
            } else {
                super.onExecute(action, executionContext);
            }
        }
    }
}

/*
 * Holds one page container's actions and decides, on each pass, which ones change view visibility,
 * which go to the survey choice listener and which reach the ExecutionListener. executeActions
 * walks allActions in order. InputImageListener and SurveyChangeListener are built in the
 * constructor with a reference back to this presenter and run narrower passes over the same list.
 * Every execution gets its context from createExecutionContext, which ties the action to the
 * container id, the page id and a UuidManager-backed ActionFactory. The full pass uses analytics
 * id 2 and the listeners use 1.
 */
package app.pagecontainer;

import java.util.List;

import app.action.Action;
import app.action.InputConditionAction;
import app.action.InputImageAction;
import app.action.StopAction;
import app.action.SurveyChoiceAction;
import app.action.ValueAction;
import answers.AnswerStore;
import kotlin.collections.CollectionsKt;
import model.PageContainerModel;
import app.embedded.EmbeddedViewManager;
import app.filter.eval.FilterEvaluator;
import app.action.executor.ExecutionListener;
import filter.ActionFilter;
import app.ids.UuidManager;
import input.store.InputStore;
import kotlin.jvm.internal.Intrinsics;
import app.navigation.PageNavigator;
import pages.PageListener;

/**
 * Handles the events of the page views and executes the matching actions.
 */
public final class ScreenPresenter {
    public final PageContainerModel.SinglePageContainer configurationData;
    public final List<Action> actions;
    public final PageEffectsController screenController;
    public final ExecutionListener actionExecutor;
    public final FilterEvaluator filterEvaluator;
    public final InputStore imageInputSource;
    public final PageListener layerDataSource;
    public final EmbeddedViewManager layerEmbeddedViewManager;
    public final PageNavigator pageContainerManager;
    public final AnswerStore surveyInternalManager;
    /**
     * A snapshot taken with toList, so later changes to the caller's list do not alter what the
     * passes iterate; the actions field keeps the caller's reference.
     */
    public final List<Action> allActions;
    public final InputImageListener inputImageListener;
    public final SurveyChangeListener surveyChangeListener;
    public final EmptyPageContainerListener pageContainerListener;
    public final SurveyChoiceListener surveyChoiceListener;
    public final UuidManager uuidManager;

    public ScreenPresenter(
            PageEffectsController screenController,
            List<? extends Action> actions,
            ExecutionListener actionExecutor,
            FilterEvaluator filterEvaluator,
            InputStore imageInputSource,
            PageListener layerDataSource,
            EmbeddedViewManager layerEmbeddedViewManager,
            PageNavigator pageContainerManagerInternal,
            AnswerStore surveyInternalManager,
            PageContainerModel.SinglePageContainer configurationData,
            UuidManager uuidManager,
            SurveyChoiceListener surveyChoiceListener
    ) {
        // Only these five arguments are null-checked. configurationData is dereferenced later in
        // createExecutionContext, so it must be non-null by then.
        Intrinsics.checkNotNullParameter(filterEvaluator, "filterEvaluator");
        Intrinsics.checkNotNullParameter(layerEmbeddedViewManager, "layerEmbeddedViewManager");
        Intrinsics.checkNotNullParameter(pageContainerManagerInternal, "pageContainerManagerInternal");
        Intrinsics.checkNotNullParameter(surveyInternalManager, "surveyInternalManager");
        Intrinsics.checkNotNullParameter(uuidManager, "uuidManager");
        this.screenController = screenController;
        this.actions = (List<Action>) actions;
        this.actionExecutor = actionExecutor;
        this.filterEvaluator = filterEvaluator;
        this.imageInputSource = imageInputSource;
        this.layerDataSource = layerDataSource;
        this.layerEmbeddedViewManager = layerEmbeddedViewManager;
        this.pageContainerManager = pageContainerManagerInternal;
        this.surveyInternalManager = surveyInternalManager;
        this.configurationData = configurationData;
        this.uuidManager = uuidManager;
        this.surveyChoiceListener = surveyChoiceListener;

        this.allActions = CollectionsKt.toList(actions);
        this.inputImageListener = new InputImageListener(this);
        this.surveyChangeListener = new SurveyChangeListener(this);
        this.pageContainerListener = new EmptyPageContainerListener();
    }

    public interface SurveyChoiceListener {
        void onSurveyChoice(SurveyChoiceAction surveyChoiceAction);
    }

    /**
     * Builds a new context on every call, so each executed action receives its own ActionFactory.
     */
    public ExecutionListener.ExecutionContext createExecutionContext(int analyticsId){
        PageContainerModel.SinglePageContainer configurationData = this.configurationData;
        return new ExecutionListener.ExecutionContext(
                configurationData.id,
                configurationData.page.id,
                new Action.ActionFactory(uuidManager, analyticsId));
    }

    /**
     * Each action type gets exactly one outcome. Input-image and input-condition actions are
     * executed, and a value action is executed only when its filter holds. A stop action only sets
     * visibility, a survey choice action only goes to surveyChoiceListener, and any other type is
     * ignored.
     */
    public void executeActions() {
        for (Action action : allActions) {
            if (action instanceof InputImageAction ||
                    action instanceof InputConditionAction) {
                // do not apply side effect, but execute actions
            } else if (action instanceof ValueAction) {
                ActionFilter filter1 = action.getFilter();
                boolean valueActionState = filterEvaluator.evaluate(filter1);
                if (!valueActionState) {
                    // A failed filter hides the view whose id is the action's type value and skips
                    // execution. A passing filter executes the action but never makes that view
                    // visible again.
                    screenController.setViewVisibility(action.getActionType(), false);
                    continue;
                }
            } else if (action instanceof StopAction) {
                int actionType = action.getActionType();
                ActionFilter filter = action.getFilter();
                // The view is visible only while the filter fails, so a filter that evaluates true
                // hides it.
                boolean visible = !filterEvaluator.evaluate(filter);
                screenController.setViewVisibility(actionType, visible);
                continue;
            } else if (action instanceof SurveyChoiceAction) {
                surveyChoiceListener.onSurveyChoice((SurveyChoiceAction) action);
                continue;
            } else {
                continue;
            }
            // Reached only by branches that do not continue: input-image actions, input-condition
            // actions, and value actions whose filter passed.
            ExecutionListener.ExecutionContext executionContext = createExecutionContext(2);
            actionExecutor.onExecute(action, executionContext);
        }
    }

}

/*
 * Drives one page of a multi-page container. applyState walks the page's actions, sets visibility
 * from their filters, routes survey choices to the listener and executes the rest through the
 * action presenter. The two listener fields re-run it whenever an input or a survey answer
 * changes. Each execution gets a fresh context built from the container uuid, the page id and a
 * new action factory. start and stop begin and halt delayed actions and videos, and reset first
 * reports the page's removal when it is the page being shown.
 */
package pagecontainer;

import java.util.List;

import answers.AnswerStore;
import app.action.Action;
import app.action.InputConditionAction;
import app.action.InputImageAction;
import app.action.StopAction;
import app.action.SurveyChoiceAction;
import app.action.ValueAction;
import app.action.executor.ExecutionListener;
import app.filter.eval.FilterEvaluator;
import app.ids.UuidManager;
import app.sollevik.pager.PageDisplayMode;
import input.store.InputStore;
import model.PageContainerModel;
import pages.PageListener;

/**
 * The presenter of one page of a multi-page container: it applies the page's show/hide and survey
 * state, runs its actions, and starts or stops its videos and delayed actions with the page.
 */
public final class PageContainerPresenter implements ActionSink {

    public final PageContainerView2 pageContainerView;
    public final PageDisplayMode pageDisplayMode;
    public final List<Action> actions;
    public final ActionPresenter actionPresenter;
    public final FilterEvaluator filterEvaluator;
    public final InputStore inputStore;
    public final AnswerStore answerStore;
    public final UuidManager uuidManager;
    public final PageListener pageDisplayTracker;
    public final String pageContainerUuid;
    public final PageContainerModel.Page page;
    public final Integer pageIndex;
    public final SurveyChoiceListener surveyChoiceListener;
    /**
     * Any text or image change, whatever its key, re-runs applyState over every action, so every
     * filter is evaluated again against the current inputs.
     */
    public final InputStore.Listener inputListener = new InputStore.Listener() {
        @Override
        public void onTextChanged(String key) {
            applyState();
        }

        @Override
        public void onImageChanged(String key) {
            applyState();
        }
    };
    /**
     * Any answer change, for any question, also re-evaluates the whole page.
     */
    public final AnswerStore.ChangeListener surveyListener = questionId -> applyState();
    /**
     * Mutable flag read by reset; nothing in this class sets it.
     */
    public boolean isPageSelected;

    public PageContainerPresenter(
            PageContainerView2 pageContainerView,
            PageDisplayMode pageDisplayMode,
            List<? extends Action> actions,
            ActionPresenter actionPresenter,
            FilterEvaluator filterEvaluator,
            InputStore inputStore,
            AnswerStore answerStore,
            UuidManager uuidManager,
            PageListener pageDisplayTracker,
            String pageContainerUuid,
            PageContainerModel.Page page,
            Integer pageIndex,
            SurveyChoiceListener surveyChoiceListener
    ) {
        this.pageContainerView = pageContainerView;
        this.pageDisplayMode = pageDisplayMode;
        // Unchecked cast; the shown code only reads the list, so no element of another type is
        // added through it.
        this.actions = (List<Action>) actions;
        this.actionPresenter = actionPresenter;
        this.filterEvaluator = filterEvaluator;
        this.inputStore = inputStore;
        this.answerStore = answerStore;
        this.uuidManager = uuidManager;
        this.pageDisplayTracker = pageDisplayTracker;
        this.pageContainerUuid = pageContainerUuid;
        this.page = page;
        this.pageIndex = pageIndex;
        this.surveyChoiceListener = surveyChoiceListener;
    }

    /**
     * Each call builds a new ActionFactory with the given chain origin, so no two executions share
     * a context; applyState passes 2.
     */
    public ExecutionListener.ExecutionContext createTrigger(int chainOrigin) {
        return new ExecutionListener.ExecutionContext(pageContainerUuid, page.id, new Action.ActionFactory(uuidManager, chainOrigin));
    }

    @Override
    public void execute(Action action, ExecutionListener.ExecutionContext executionContext) {
        actionPresenter.onExecute(action, executionContext);
    }

    /**
     * The same rules as the single page's presenter: filtered show and hide, survey choice states
     * and the input or survey conditions.
     */
    public void applyState() {
        // Per action type: a ValueAction whose filter fails is hidden and skipped, and one whose
        // filter passes falls through to execute. A StopAction is shown exactly when its filter
        // fails and is never executed. A SurveyChoiceAction goes only to the listener. Input image
        // and input condition actions are always executed, and any other type is skipped. Example:
        // a StopAction whose filter evaluates true gets setVisibility2(type, false).
        for (Action action : actions) {
            if (action instanceof ValueAction) {
                // A ValueAction that passes is not made visible here; only execution follows.
                if (!filterEvaluator.evaluate(action.getFilter())) {
                    pageContainerView.setVisibility2(action.getActionType(), false);
                    continue;
                }
            } else if (action instanceof StopAction) {
                pageContainerView.setVisibility2(action.getActionType(), !filterEvaluator.evaluate(action.getFilter()));
                continue;
            } else if (action instanceof SurveyChoiceAction) {
                surveyChoiceListener.onSurveyChoice((SurveyChoiceAction) action);
                continue;
            } else if (!(action instanceof InputImageAction || action instanceof InputConditionAction)) {
                continue;
            }
            // Reached only by ValueActions that pass and by the two input action types.
            execute(action, createTrigger(2));
        }
    }

    public void start() {
        // Delayed actions are scheduled before the videos start; stop undoes both in the same
        // order.
        pageContainerView.scheduleDelayedActions();
        pageContainerView.startVideos();
    }

    public void stop() {
        pageContainerView.cancelDelayedActions();
        pageContainerView.pauseVideos();
    }

    /**
     * Mirror of the view's refresh: a page whose display refresh tracks reports its end, then its
     * delayed actions and videos stop.
     */
    public void reset() {
        // The null check on pageIndex comes first, so the comparison cannot throw on null. A null
        // index always reports the removal; a set index reports it only when it is the view's
        // current index and the page is selected.
        if (pageIndex == null || (pageIndex == pageContainerView.getCurrentIndex() && isPageSelected)) {
            pageDisplayTracker.onPageRemoved(new PageListener.Page(page.id, pageContainerUuid, page.capabilities));
        }
        // stop runs whether or not a removal was reported.
        stop();
    }
}

/*
 * Action that records one survey answer together with an ActionOnTargetType choosing between
 * NOTHING and TOGGLE_SELECTED. The question id, answer id, answer type and selected flag are
 * combined into a single SurveyAnswer at construction. Every object argument is checked for null.
 */
package app.action;

import androidx.annotation.NonNull;
import app.filter.select.FilteredItem;
import app.flow2.SurveyAnswer;
import filter.ActionFilter;
import kotlin.jvm.internal.Intrinsics;

public final class SurveyChoiceAction extends FilteredItem {

    @NonNull
    public final ActionOnTargetType actionOnTargetType;
    @NonNull
    public final SurveyAnswer surveyChoice;

    public SurveyChoiceAction(
        int priority,
        @NonNull String surveyQuestionId,
        @NonNull String surveyAnswerId,
        @NonNull SurveyAnswer.AnswerType surveyAnswerType,
        @NonNull ActionOnTargetType actionOnTargetType,
        boolean selected,
        @NonNull ActionFilter filter
    ) {
        super(priority, filter);
        Intrinsics.checkNotNullParameter(surveyQuestionId, "surveyQuestionId");
        Intrinsics.checkNotNullParameter(surveyAnswerId, "surveyAnswerId");
        Intrinsics.checkNotNullParameter(surveyAnswerType, "surveyAnswerType");
        Intrinsics.checkNotNullParameter(actionOnTargetType, "actionOnTargetType");
        Intrinsics.checkNotNullParameter(filter, "filter");
        this.actionOnTargetType = actionOnTargetType;
        // selected is stored inside the SurveyAnswer rather than as a field of this action.
        this.surveyChoice =
            new SurveyAnswer(surveyQuestionId, surveyAnswerId, surveyAnswerType, selected);
    }

    @Override
    public String toString() {
        return "SurveyChoiceAction(" +
                "actionOnTargetType=" + actionOnTargetType +
                ", surveyChoice=" + surveyChoice +
                ')';
    }

    /**
     * Two modes; the enum holds no data of its own.
     */
    public enum ActionOnTargetType {

        NOTHING, TOGGLE_SELECTED
    }
}

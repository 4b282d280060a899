/*
 * Describes which inputs an action depends on: image ids, text ids, multi-choice survey conditions
 * keyed by question id, and an optional single-choice condition. The constructor copies the given
 * sets and map into new HashSet and HashMap instances, so later changes to the caller's
 * collections do not reach this action. SurveySingleChoiceCondition compares by value on its two
 * ids and has a matching hashCode.
 */
package app.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class InputConditionAction extends FilteredItem {

    @NonNull
    public final HashSet<String> inputImageIds;
    @NonNull
    public final HashSet<String> inputTextIds;
    @NonNull
    public final HashMap<String, SurveyMultiChoiceCondition> surveyMultiChoiceConditions;
    /**
     * May be null; the constructor does not check it.
     */
    @Nullable
    public final SurveySingleChoiceCondition surveyCondition;

    public InputConditionAction(
        int priority,
        @NonNull Set<String> inputImageIds,
        @NonNull Set<String> inputTextIds,
        @NonNull Map<String, SurveyMultiChoiceCondition> surveyQuestionIdToSurveyMultiChoiceCondition,
        @Nullable SurveySingleChoiceCondition surveyCondition,
        @NonNull ActionFilter filter
    ) {
        super(priority, filter);
        Intrinsics.checkNotNullParameter(inputImageIds, "inputImageIds");
        Intrinsics.checkNotNullParameter(inputTextIds, "inputTextIds");
        // The map, like both sets, must be non-null but may be empty.
        Intrinsics.checkNotNullParameter(
            surveyQuestionIdToSurveyMultiChoiceCondition,
            "surveyQuestionIdToSurveyMultiChoiceCondition"
        );
        Intrinsics.checkNotNullParameter(filter, "filter");
        this.surveyCondition = surveyCondition;
        this.inputImageIds = new HashSet<>(inputImageIds);
        this.inputTextIds = new HashSet<>(inputTextIds);
        this.surveyMultiChoiceConditions = new HashMap<>(surveyQuestionIdToSurveyMultiChoiceCondition);
    }

    /**
     * Keeps only the choice count. The question id is checked for null but not stored, so the
     * question id is known only from the key in surveyMultiChoiceConditions.
     */
    public static final class SurveyMultiChoiceCondition {

        public final int choiceCount;

        public SurveyMultiChoiceCondition(@NonNull String surveyQuestionId, int choiceCount) {
            Intrinsics.checkNotNullParameter(surveyQuestionId, "surveyQuestionId");
            this.choiceCount = choiceCount;
        }
    }

    /**
     * An immutable pair of question id and answer id, both required to be non-null.
     */
    public static final class SurveySingleChoiceCondition {

        public final String surveyQuestionId;
        public final String surveyAnswerId;

        public SurveySingleChoiceCondition(String surveyQuestionId, String surveyAnswerId) {
            Intrinsics.checkNotNullParameter(surveyQuestionId, "surveyQuestionId");
            Intrinsics.checkNotNullParameter(surveyAnswerId, "surveyAnswerId");
            this.surveyQuestionId = surveyQuestionId;
            this.surveyAnswerId = surveyAnswerId;
        }

        @Override
        public String toString() {
            return "SurveySingleChoiceCondition(" +
                    "surveyQuestionId=" + surveyQuestionId +
                    ", surveyAnswerId=" + surveyAnswerId +
                    ')';
        }

        /**
         * Identity returns true first. Otherwise it needs the same class and both ids equal by
         * String equality, checked question first, then answer.
         */
        @Override
        public boolean equals(Object other) {
            boolean questionIdsEqual;
            if (this == other) {
                return true;
            }
            boolean answerIdsEqual = false;
            if (!(other instanceof SurveySingleChoiceCondition)) {
                return false;
            }
            SurveySingleChoiceCondition surveySingleChoiceCondition =
                (SurveySingleChoiceCondition)other;
            if (areEqual(surveyQuestionId, surveySingleChoiceCondition.surveyQuestionId)) {
                questionIdsEqual = true;
            } else {
                questionIdsEqual = false;
            }
            if (!questionIdsEqual) {
                return false;
            }
            if (areEqual(surveyAnswerId, surveySingleChoiceCondition.surveyAnswerId)) {
                answerIdsEqual = true;
            }
            if (!answerIdsEqual) {
                return false;
            }
            return true;
        }

        /**
         * Null-safe comparison in which two nulls count as equal.
         */
        private boolean areEqual(String a, String b) {
            return (a == null) ? (b == null) : a.equals(b);
        }

        /**
         * Combines the two id hashes as question × 31 + answer, consistent with equals; e.g.
         * hashes 2 and 5 give 67.
         */
        @Override
        public int hashCode() {
            int i = (surveyQuestionId == null) ? 0 : surveyQuestionId.hashCode();
            int hashCode = (surveyAnswerId == null) ? 0 : surveyAnswerId.hashCode();
            return i * 31 + hashCode;
        }
    }
}

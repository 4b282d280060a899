/*
 * A value type with four final fields. toString lists them in declaration order, e.g.
 * SurveyAnswer(questionId=q1, answerId=a2, operation=ADD, enabled=true).
 */
package app.flow2;

import androidx.annotation.NonNull;

/**
 * One answer of a survey choice: the question, the answer, what choosing it does to the stored
 * answers, and whether the choice starts selected.
 */
public final class SurveyAnswer {

    public final String questionId;
    public final String answerId;
    public final AnswerType operation;
    public final boolean enabled;

    public SurveyAnswer(
            @NonNull String questionId,
            @NonNull String answerId,
            @NonNull AnswerType operation,
            boolean enabled
    ) {
        this.questionId = questionId;
        this.answerId = answerId;
        this.operation = operation;
        this.enabled = enabled;
    }

    /**
     * Only toString is overridden; equals and hashCode stay the identity versions from Object.
     */
    @Override
    public String toString() {
        return "SurveyAnswer(questionId=" + questionId + ", answerId=" + answerId
                + ", operation=" + operation + ", enabled=" + enabled + ')';
    }

    public enum AnswerType {
        SET, ADD, REMOVE, TOGGLE
    }
}

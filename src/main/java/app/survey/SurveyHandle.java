/*
 * Holds one AnswerStore, passed in at construction and exposed as a final field.
 */
package app.survey;

import answers.AnswerStore;

public final class SurveyHandle  {

    public final AnswerStore surveyManager;

    public SurveyHandle(AnswerStore surveyInternalManager) {
        this.surveyManager = surveyInternalManager;
    }
}

/*
 * Keeps a text label equal to where a chosen answer sits in a question's answer list from an
 * AnswerStore. Setting the question id or answer id stores it and recomputes the text right away
 * through updateText, which pushes the result to the screen. Attaching registers a change listener
 * that recomputes only for the tracked question, and detaching removes it. The text stays empty
 * until both ids are set, and also when the answer is not in the list.
 */
package com.ralvalor.android.sdk.dynamic_screen.view;

import kotlin.jvm.internal.Intrinsics;

import answers.AnswerStore;

import java.util.Objects;

class SolleVikSurveySelectedPositionTextViewPresenter
        implements SolleVikSurveySelectedPositionTextViewContract.UserAction {

    private final SolleVikSurveySelectedPositionTextViewContract.Screen screen;
    private final AnswerStore surveyInternalManager;
    /**
     * A single listener instance is kept so that the exact object added on attach can be removed
     * on detach.
     */
    private final AnswerStore.ChangeListener surveyInternalManagerListener;

    private String questionId;
    private String answerId;

    public SolleVikSurveySelectedPositionTextViewPresenter(
            SolleVikSurveySelectedPositionTextViewContract.Screen screen,
            AnswerStore surveyInternalManager) {
        Objects.requireNonNull(screen, "Object can not be null");
        Objects.requireNonNull(surveyInternalManager, "Object can not be null");
        this.surveyInternalManagerListener = createSurveyInternalManagerListener();
        this.screen = screen;
        this.surveyInternalManager = surveyInternalManager;
    }

    // The text is the 1-based position of the answer among the answers of the question.
    private String createText() {
        String text = "";

        String questionId = this.questionId;
        String answerId = this.answerId;
        if (questionId != null && answerId != null) {
            int i = 0;
            for (String answer : surveyInternalManager.getAnswers(questionId)) {
                if (answerId.equals(answer)) {
                    // Appending the int to the empty string gives its decimal form: when the
                    // answer is third in the list, i is 2 and the text becomes "3".
                    text = Intrinsics.stringPlus(text, i + 1);
                    break;
                }
                ++i;
            }
        }

        return text;
    }

    @Override
    public void onAnswerIdSet(String answerId) {
        Objects.requireNonNull(answerId, "Object can not be null");
        this.answerId = answerId;
        updateText();
    }

    @Override
    public void onQuestionIdSet(String questionId) {
        Objects.requireNonNull(questionId, "Object can not be null");
        this.questionId = questionId;
        updateText();
    }

    private AnswerStore.ChangeListener createSurveyInternalManagerListener() {
        return new AnswerStore.ChangeListener() {
            @Override
            public void onChanged(String questionId) {
                // Changes to other questions are ignored; while no question id is set, equals
                // against null is false, so every change is skipped.
                if (!questionId.equals(
                        SolleVikSurveySelectedPositionTextViewPresenter.this.questionId)) {
                    return;
                }

                updateText();
            }
        };
    }

    private void updateText() {
        screen.setText(createText());
    }

    @Override
    public void onAttachedToWindow() {
        surveyInternalManager.addChangeListener(surveyInternalManagerListener);
        // Refreshes on attach because the store may have changed while detached, when no listener
        // was registered.
        updateText();
    }

    @Override
    public void onDetachedFromWindow() {
        surveyInternalManager.removeChangeListener(surveyInternalManagerListener);
    }
}

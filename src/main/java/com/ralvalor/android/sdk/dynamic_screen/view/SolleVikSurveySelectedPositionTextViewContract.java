/*
 * Separates the view from its presenter: the view reports window attach and detach and the
 * question and answer ids as UserAction calls, and the presenter replies through Screen.setText.
 */
package com.ralvalor.android.sdk.dynamic_screen.view;

/**
 * The survey selected position text view and its presenter.
 */
public interface SolleVikSurveySelectedPositionTextViewContract {

    interface UserAction {
        void onAttachedToWindow();

        void onDetachedFromWindow();

        void onAnswerIdSet(String answerId);

        void onQuestionIdSet(String questionId);
    }

    interface Screen {
        void setText(String text);
    }
}

package com.ralvalor.android.sdk.dynamic_screen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatTextView;

import answers.AnswerStore;

import app.dynamic.screen.AppGraph;

import kotlin.jvm.internal.Intrinsics;

import res.ActionViewAttributes;

import java.util.Objects;

/**
 * Text view that shows selected position label of a specific question.
 *
 * Attribute : {@link #ds_surveySelectedPositionAnswerId} to set the id of the answer.
 *
 * Attribute : {@link #ds_surveySelectedPositionQuestionId} to set the id of the question.
 */
@Keep
public class SolleVikSurveySelectedPositionTextView extends AppCompatTextView {

    /**
     * id of the answer.
     */
    public static final String ds_surveySelectedPositionAnswerId =
            "ds_surveySelectedPositionAnswerId";

    /**
     * id of the question.
     */
    public static final String ds_surveySelectedPositionQuestionId =
            "ds_surveySelectedPositionQuestionId";

    private final SolleVikSurveySelectedPositionTextViewContract.UserAction userAction;

    {
        // Instance initializers run after the super constructor returns and before each
        // constructor body, so userAction is set by the time extractAttributes forwards the ids
        // from the layout.
        userAction = createUserAction();
    }

    private SolleVikSurveySelectedPositionTextViewContract.UserAction createUserAction() {
        // In the layout editor the app graph is not touched. A no-op action lets the view render
        // without it.
        if (isInEditMode()) {
            return new SolleVikSurveySelectedPositionTextViewContract.UserAction() {
                @Override
                public void onAttachedToWindow() {

                }

                @Override
                public void onDetachedFromWindow() {

                }

                @Override
                public void onAnswerIdSet(String answerId) {

                }

                @Override
                public void onQuestionIdSet(String questionId) {

                }
            };
        }

        SolleVikSurveySelectedPositionTextViewContract.Screen screen = createScreen();
        AppGraph appGraph = AppGraph.graph;
        // Outside edit mode, AppGraph.graph must be set before this view is created, or this
        // check fails inside the constructor.
        Intrinsics.checkNotNull(appGraph);
        // The provider's result must be an AnswerStore; any other type fails this cast.
        AnswerStore answerStore = (AnswerStore) appGraph.surveyStore.getValue();
        return new SolleVikSurveySelectedPositionTextViewPresenter(
                screen, answerStore);
    }

    /**
     * Tells to set the id of the answer.
     *
     * @param answerId id of the answer. Can not be null.
     */
    public void setAnswerId(String answerId) {
        Objects.requireNonNull(answerId, "Object can not be null");
        userAction.onAnswerIdSet(answerId);
    }

    /**
     * Tells to set the id of the question.
     *
     * @param questionId id of the question. Can not be null.
     */
    public void setQuestionId(String questionId) {
        Objects.requireNonNull(questionId, "Object can not be null");
        userAction.onQuestionIdSet(questionId);
    }

    public SolleVikSurveySelectedPositionTextView(Context context) {
        super(context);
        extractAttributes(context, null, 0);
    }

    public SolleVikSurveySelectedPositionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(context, attrs, 0);
    }

    public SolleVikSurveySelectedPositionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttributes(context, attrs, defStyleAttr);
    }

    private SolleVikSurveySelectedPositionTextViewContract.Screen createScreen() {
        return new SolleVikSurveySelectedPositionTextViewContract.Screen() {
            @Override
            public void setText(String text) {
                SolleVikSurveySelectedPositionTextView.this.setText(text);
            }
        };
    }

    private void extractAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, ActionViewAttributes.surveySelectedPositionTextViewStyleable, defStyleAttr, 0);

        // Index 1 holds the question id and index 0 the answer id. Either may be absent, and an
        // absent id is simply not forwarded.
        String questionId =
                typedArray.getString(1);
        if (questionId != null) {
            userAction.onQuestionIdSet(questionId);
        }

        String answerId =
                typedArray.getString(0);
        if (answerId != null) {
            userAction.onAnswerIdSet(answerId);
        }

        // Recycled only after both strings are read; the TypedArray must not be used afterwards.
        typedArray.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter listens to store changes only between attach and detach.
        userAction.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        userAction.onDetachedFromWindow();
    }
}

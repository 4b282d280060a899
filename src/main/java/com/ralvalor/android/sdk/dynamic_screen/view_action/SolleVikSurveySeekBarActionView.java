/*
 * Produces a TextValueAction that ties a target view to a survey question id. The constructors
 * read the target and question id from styled attributes, setters may replace them, and
 * onFinishInflate builds the action with a filter taken from the child views. A question id is
 * mandatory: inflation fails with IllegalStateException if none is set by then, and getAction
 * fails until the action exists.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.TextValueAction;

import filter.ActionFilter;

import java.util.List;

/**
 * View action for {@link TextValueAction}.
 */
public class SolleVikSurveySeekBarActionView extends ViewGroup implements SolleVikActionView {

    public static final String ds_surveySeekBarActionTarget = "ds_target";
    public static final String ds_surveySeekBarQuestionId = "ds_surveySeekBarQuestionId";

    private int targetResId;

    private String surveySeekBarQuestionId;

    private TextValueAction action;

    public SolleVikSurveySeekBarActionView(Context context) {
        super(context);
        extractAttributes(context, null, 0);
    }

    public SolleVikSurveySeekBarActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(context, attrs, 0);
    }

    public SolleVikSurveySeekBarActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttributes(context, attrs, defStyleAttr);
    }

    @Override
    public Action getAction() {
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }
        return action;
    }

    private void extractAttributes(Context context, AttributeSet attrs, int defStyleAttrs) {
        // The numbers are positions in SURVEY_SEEKBAR_STYLEABLE. A missing target yields 0, and a
        // missing question id yields null.
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, ActionViewAttributes.SURVEY_SEEKBAR_STYLEABLE, defStyleAttrs, 0);

        targetResId = styledAttrs.getResourceId(1, 0);
        surveySeekBarQuestionId = styledAttrs.getString(0);

        // A missing id fails here only inside the layout editor; outside it, the null check
        // happens in onFinishInflate.
        if (surveySeekBarQuestionId == null && isInEditMode()) {
            throw new IllegalStateException("surveySeekBarQuestionId must not be null");
        }

        styledAttrs.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // nop
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        List<View> children = SolleVikActionViewUtils.collectChildren(this);
        // The action captures whatever the setters held at this point; later setter calls do not
        // reach it.
        ActionFilter filter = SolleVikActionViewUtils.extractFilter(children);
        if (surveySeekBarQuestionId != null) {
            action = new TextValueAction(
                    targetResId,
                    surveySeekBarQuestionId,
                    filter
            );
        } else {
            throw new IllegalStateException("surveySeekBarQuestionId must not be null");
        }
    }

    public void setSurveySeekBarQuestionId(String surveySeekBarQuestionId) {
        this.surveySeekBarQuestionId = surveySeekBarQuestionId;
    }

    public void setTargetResId(int targetResId) {
        this.targetResId = targetResId;
    }
}

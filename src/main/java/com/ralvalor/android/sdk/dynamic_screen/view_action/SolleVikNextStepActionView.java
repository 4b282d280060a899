/*
 * Builds a NamedPayloadAction from styled attributes giving a target, a survey question id and an
 * event payload. It adds next-action candidates and a filter drawn from the nested child views.
 * Constructors fill the fields via extractAttributes, the setters can replace them, and
 * onFinishInflate copies them into the action once inflation has attached all children. getAction
 * returns that action and throws before it is built.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.NamedPayloadAction;
import app.action.Action;

import java.util.List;

public class SolleVikNextStepActionView extends ViewGroup implements SolleVikActionView {
    public static final String ds_nextStepActionTarget = "ds_target";
    public static final String ds_nextStepSurveyQuestionId = "ds_survey_question_id";
    public static final String ds_nextActionEventPayload = "ds_nextActionEventPayload";

    private int targetResId;
    private String surveyQuestionId;
    private String eventPayload;
    private NamedPayloadAction action;

    public SolleVikNextStepActionView(Context context) {
        super(context);
        extractAttributes(context, null, 0);
    }

    public SolleVikNextStepActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(context, attrs, 0);
    }

    public SolleVikNextStepActionView(Context context,
                                           AttributeSet attrs,
                                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttributes(context, attrs, defStyleAttr);
    }

    private void extractAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, ActionViewAttributes.NextStepAction, defStyleAttr, 0);
        // Index 2 is the target and gives 0 when unset; index 1 is the survey question id and
        // index 0 the event payload, both null when absent.
        targetResId = a.getResourceId(2, 0);
        surveyQuestionId = a.getString(1);
        eventPayload = a.getString(0);
        a.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        List<View> allNestedChildren = SolleVikActionViewUtils.collectChildren(this);

        // The payload is passed before the question id, the reverse of the field declaration
        // order. Both are Strings, so a swap would still compile.
        action = new NamedPayloadAction(
                targetResId,
                eventPayload,
                surveyQuestionId,
                SolleVikActionViewUtils.extractNextActionCandidates(allNestedChildren),
                SolleVikActionViewUtils.extractFilter(allNestedChildren)
        );
    }

    public void setTargetResId(int targetResId) {
        this.targetResId = targetResId;
    }

    public void setSurveyQuestionId(String surveyQuestionId) {
        this.surveyQuestionId = surveyQuestionId;
    }

    public void setEventPayload(String eventPayload) {
        this.eventPayload = eventPayload;
    }

    @Override
    public Action getAction() {
        // Null means onFinishInflate has not run, so no action exists yet.
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }
        return action;
    }
}

/*
 * Turns layout attributes or setter calls into one SurveyChoiceAction that names a target view, a
 * question id and an answer id, how the answer is applied, and what happens to the target. The
 * constructors read the styled attributes into fields, and setters can overwrite those fields.
 * onFinishInflate then copies the fields, plus a filter derived from the child views, into the
 * action. getAction works only after that step, so a setter must run before inflation finishes for
 * its value to reach the action. The view lays out nothing; its children are read only to build
 * the filter.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.SurveyChoiceAction;

import java.util.List;

import app.flow2.SurveyAnswer;

/**
 * View action for {@link SurveyChoiceAction}.
 */
public class SolleVikSurveyChoiceActionView extends ViewGroup implements SolleVikActionView {

    /**
     * Holds the same key value, ds_target, as the target constants of the seek bar and template
     * rule views.
     */
    public static final String ds_surveyChoiceActionTarget = "ds_target";

    public static final String ds_surveyChoiceActionOnTarget = "ds_surveyChoiceActionOnTarget";

    public static final String ds_surveyChoiceQuestionId = "ds_surveyChoiceQuestionId";

    public static final String ds_surveyChoiceAnswerId = "ds_surveyChoiceAnswerId";

    public static final String ds_surveyChoiceAnswerType = "ds_surveyChoiceAnswerType";

    public static final String ds_surveyChoiceDefault = "ds_surveyChoiceDefault";

    /**
     * Integer codes read from the answer type attribute. extractSurveyChoiceAnswerType maps each
     * code to a SurveyAnswer.AnswerType, and the string setter accepts the same digits.
     */
    private static final int SURVEY_CHOICE_ANSWER_TYPE_SET = 1;
    private static final int SURVEY_CHOICE_ANSWER_TYPE_ADD = 2;
    private static final int SURVEY_CHOICE_ANSWER_TYPE_REMOVE = 3;
    private static final int SURVEY_CHOICE_ANSWER_TYPE_TOGGLE = 4;

    /**
     * The only action-on-target code that maps to something other than NOTHING.
     */
    private static final int SURVEY_CHOICE_ACTION_ON_TARGET_TOGGLE_SELECTED = 2;

    private int targetResId;

    private String surveyChoiceQuestionId;

    private SurveyAnswer.AnswerType surveyAnswerType = SurveyAnswer.AnswerType.SET;

    private String surveyChoiceAnswerId;

    private SurveyChoiceAction.ActionOnTargetType actionOnTargetType = SurveyChoiceAction.ActionOnTargetType.NOTHING;

    private boolean surveyChoiceDefault = false;

    /**
     * Built once in onFinishInflate and null until then; getAction refuses to return it while it
     * is null.
     */
    private SurveyChoiceAction action;

    public SolleVikSurveyChoiceActionView(Context context) {
        super(context);
        extractAttributes(context, null, 0);
    }

    public SolleVikSurveyChoiceActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(context, attrs, 0);
    }

    public SolleVikSurveyChoiceActionView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // With the null attrs passed by the one-argument constructor, values can come only from
        // the theme and default style, and missing ones take the defaults given below.
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, ActionViewAttributes.SURVEY_CHOICE_STYLEABLE, defStyleAttrs, 0);

        // The numbers are positions in SURVEY_CHOICE_STYLEABLE, not attribute ids. A missing
        // target gives 0, and missing ids give null.
        targetResId = styledAttrs.getResourceId(5, 0);
        surveyChoiceQuestionId = styledAttrs.getString(4);
        surveyChoiceAnswerId = styledAttrs.getString(1);
        // A missing type attribute defaults to code 1, which maps to SET for the answer and to
        // NOTHING for the target action.
        surveyAnswerType = extractSurveyChoiceAnswerType(styledAttrs.getInteger(2, 1));
        actionOnTargetType = extractSurveyChoiceActionType(styledAttrs.getInteger(0, 1));
        surveyChoiceDefault = styledAttrs.getBoolean(3, false);

        // Recycling returns the TypedArray to the framework, so it must not be read after this.
        styledAttrs.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // nop
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The fields are copied at this moment, so setter calls made later leave the built action
        // unchanged.
        List<View> children = SolleVikActionViewUtils.collectChildren(this);
        action = new SurveyChoiceAction(
                targetResId,
                surveyChoiceQuestionId,
                surveyChoiceAnswerId,
                surveyAnswerType,
                actionOnTargetType,
                surveyChoiceDefault,
                SolleVikActionViewUtils.extractFilter(children)
        );
    }

    /**
     * Maps codes 1 to 4 onto SET, ADD, REMOVE and TOGGLE, and any unknown code falls back to SET.
     * For example, 3 gives REMOVE and 7 gives SET.
     */
    private static SurveyAnswer.AnswerType extractSurveyChoiceAnswerType(int surveyChoiceAnswerTypeValue) {
        SurveyAnswer.AnswerType result = SurveyAnswer.AnswerType.SET;
        switch (surveyChoiceAnswerTypeValue) {
            case SURVEY_CHOICE_ANSWER_TYPE_SET:
                result = SurveyAnswer.AnswerType.SET;
                break;
            case SURVEY_CHOICE_ANSWER_TYPE_ADD:
                result = SurveyAnswer.AnswerType.ADD;
                break;
            case SURVEY_CHOICE_ANSWER_TYPE_REMOVE:
                result = SurveyAnswer.AnswerType.REMOVE;
                break;
            case SURVEY_CHOICE_ANSWER_TYPE_TOGGLE:
                result = SurveyAnswer.AnswerType.TOGGLE;
                break;
        }
        return result;
    }

    /**
     * Only code 2 yields TOGGLE_SELECTED; any other value, such as the default 1 or 5, leaves
     * NOTHING.
     */
    private static SurveyChoiceAction.ActionOnTargetType extractSurveyChoiceActionType(int surveyChoiceActionTypeValue) {
        SurveyChoiceAction.ActionOnTargetType result = SurveyChoiceAction.ActionOnTargetType.NOTHING;
        switch (surveyChoiceActionTypeValue) {
            case SURVEY_CHOICE_ACTION_ON_TARGET_TOGGLE_SELECTED:
                result = SurveyChoiceAction.ActionOnTargetType.TOGGLE_SELECTED;
                break;
        }
        return result;
    }

    /**
     * Accepts either the symbolic name or the digit 2 for TOGGLE_SELECTED. Null and any other
     * text, including "1", reset the target action to NOTHING.
     */
    public void setActionOnTarget(String actionOnTarget) {
        if (actionOnTarget == null) {
            this.actionOnTargetType = SurveyChoiceAction.ActionOnTargetType.NOTHING;
        } else if (actionOnTarget.equals("survey_choice_action_on_target_toggle_selected") ||
                actionOnTarget.equals("2")) {
            this.actionOnTargetType = SurveyChoiceAction.ActionOnTargetType.TOGGLE_SELECTED;
        } else {
            this.actionOnTargetType = SurveyChoiceAction.ActionOnTargetType.NOTHING;
        }
    }

    public void setSurveyChoiceAnswerId(String surveyChoiceAnswerId) {
        this.surveyChoiceAnswerId = surveyChoiceAnswerId;
    }

    /**
     * Accepts a symbolic name or its digit, so "survey_choice_answer_add" and "2" both give ADD.
     * Null and unrecognised text fall back to SET.
     */
    public void setSurveyChoiceAnswerType(String surveyChoiceAnswerType) {
        if (surveyChoiceAnswerType == null) {
            this.surveyAnswerType = SurveyAnswer.AnswerType.SET;
        } else {
            switch (surveyChoiceAnswerType) {
                case "survey_choice_answer_set":
                case "1":
                    this.surveyAnswerType = SurveyAnswer.AnswerType.SET;
                    break;
                case "survey_choice_answer_add":
                case "2":
                    this.surveyAnswerType = SurveyAnswer.AnswerType.ADD;
                    break;
                case "survey_choice_answer_remove":
                case "3":
                    this.surveyAnswerType = SurveyAnswer.AnswerType.REMOVE;
                    break;
                case "survey_choice_answer_toggle":
                case "4":
                    this.surveyAnswerType = SurveyAnswer.AnswerType.TOGGLE;
                    break;
                default:
                    this.surveyAnswerType = SurveyAnswer.AnswerType.SET;
                    break;
            }
        }
    }

    public void setSurveyChoiceDefault(boolean surveyChoiceDefault) {
        this.surveyChoiceDefault = surveyChoiceDefault;
    }

    public void setSurveyChoiceQuestionId(String surveyChoiceQuestionId) {
        this.surveyChoiceQuestionId = surveyChoiceQuestionId;
    }

    public void setTargetResId(int targetResId) {
        this.targetResId = targetResId;
    }
}

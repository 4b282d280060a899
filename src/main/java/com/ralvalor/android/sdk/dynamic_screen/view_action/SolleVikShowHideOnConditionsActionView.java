/*
 * Collects the conditions for an InputConditionAction. These are a target id, two sets of input
 * ids parsed from comma-separated strings, a map of multi-choice survey conditions and an optional
 * single-choice condition, both parsed from JSON. The constructors fill all of these from styled
 * attributes, and inflation fails with an IllegalStateException on malformed JSON. The public
 * setters reuse the same parsers. onFinishInflate hands the collected state, with a filter from
 * the child views, to the action; getAction returns it only after that point.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.InputConditionAction;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SolleVikShowHideOnConditionsActionView extends ViewGroup implements SolleVikActionView {

    public static final String ds_showHideOnConditionsActionTarget = "ds_target";
    public static final String ds_showHideOnConditionsInputTextIds = "ds_showHideOnConditionsInputTextIds";
    public static final String ds_showHideOnConditionsInputImageIds = "ds_showHideOnConditionsInputImageIds";
    public static final String ds_showHideOnConditionsSurveyMultiChoiceJsonMap = "ds_showHideOnConditionsSurveyMultiChoiceJsonMap";
    public static final String ds_showHideOnConditionsSurveySingleChoiceJsonMap = "ds_showHideOnConditionsSurveySingleChoiceJsonMap";

    private int targetResId;
    private Set<String> inputTextIds;
    private Set<String> inputImageIds;
    /**
     * Final and refilled in place by setSurveyMultiChoiceJsonMap; it stays empty when no
     * multi-choice JSON is given.
     */
    private final Map<String, InputConditionAction.SurveyMultiChoiceCondition> surveyQuestionIdToSurveyMultiChoiceCondition = new HashMap<>();
    /**
     * Stays null unless a single-choice JSON is supplied, and that null is then what the action
     * receives.
     */
    private InputConditionAction.SurveySingleChoiceCondition surveySingleChoiceCondition;

    private InputConditionAction action;

    public SolleVikShowHideOnConditionsActionView(Context context) {
        super(context);
        extractAttributes(context, null, 0);
    }

    public SolleVikShowHideOnConditionsActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(context, attrs, 0);
    }

    public SolleVikShowHideOnConditionsActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttributes(context, attrs, defStyleAttr);
    }

    private void extractAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray styledAttributes = context.obtainStyledAttributes(
                attrs,
                ActionViewAttributes.showHideOnConditionsActionAttrs,
                defStyleAttr,
                0
        );
        // Indices follow showHideOnConditionsActionAttrs: 0 image ids, 1 text ids, 2 multi-choice
        // JSON, 3 single-choice JSON, 4 target.
        targetResId = styledAttributes.getResourceId(4, 0);

        String inputTextIdsStr = styledAttributes.getString(1);
        // getString gives null for a missing attribute. An empty set is stored instead, so neither
        // id set is left null by the constructors.
        if (inputTextIdsStr != null) {
            inputTextIds = extractInputIds(inputTextIdsStr);
        } else {
            inputTextIds = new HashSet<>();
        }
        String inputImageIdsStr = styledAttributes.getString(0);
        if (inputImageIdsStr != null) {
            inputImageIds = extractInputIds(inputImageIdsStr);
        } else {
            inputImageIds = new HashSet<>();
        }
        String surveyMultiChoiceJsonMapStr = styledAttributes.getString(2);
        if (surveyMultiChoiceJsonMapStr != null) {
            // JSONException is checked, so it is rewrapped as an unchecked IllegalStateException,
            // which aborts construction of this view. The single-choice parser's missing-key
            // IllegalStateException passes through unchanged.
            try {
                setSurveyMultiChoiceJsonMap(surveyMultiChoiceJsonMapStr);
            } catch (JSONException e) {
                throw new IllegalStateException("SolleVikShowHideOnConditionsActionView: Fail to parse json surveyMultiChoiceJsonMap.", e);
            }
        }
        String surveySingleChoiceJsonMapStr = styledAttributes.getString(3);
        if (surveySingleChoiceJsonMapStr != null) {
            try {
                setSurveySingleChoiceJsonMap(surveySingleChoiceJsonMapStr);
            } catch (JSONException e) {
                throw new IllegalStateException("SolleVikShowHideOnConditionsActionView: Fail to parse json surveySingleChoiceJsonMap.", e);
            }
        }
        styledAttributes.recycle();
    }

    /**
     * Trims the whole string, splits it on commas, trims each piece, and duplicates collapse in
     * the set. For example, " a, b ,a " becomes {"a", "b"}. An empty string yields a set holding
     * one empty string, since splitting "" returns [""]. A null argument throws
     * NullPointerException.
     */
    private static Set<String> extractInputIds(String inputIdsStr) {
        Set<String> ids = new HashSet<>();
        String[] inputIdsStrArray = inputIdsStr.trim().split(",");
        for (String idStr : inputIdsStrArray) {
            ids.add(idStr.trim());
        }
        return ids;
    }

    @Override
    public Action getAction() {
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }
        return action;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // do nothing
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        List<View> children = SolleVikActionViewUtils.collectChildren(this);
        // Passes the current set and map references. Image ids come before text ids in this
        // argument list.
        action = new InputConditionAction(
                targetResId,
                inputImageIds,
                inputTextIds,
                surveyQuestionIdToSurveyMultiChoiceCondition,
                surveySingleChoiceCondition,
                SolleVikActionViewUtils.extractFilter(children)
        );
    }

    public void setTargetResId(int targetResId) {
        this.targetResId = targetResId;
    }

    /**
     * Replaces the field with a newly parsed set, so an action already built keeps the set it was
     * given.
     */
    public void setInputTextIds(String inputTextIdsStr) {
        inputTextIds = extractInputIds(inputTextIdsStr);
    }

    public void setInputImageIds(String inputImageIdsStr) {
        inputImageIds = extractInputIds(inputImageIdsStr);
    }

    /**
     * Parses {"q1": {"min_answer_to_be_valid": 2}} into q1 mapped to
     * SurveyMultiChoiceCondition("q1", 2). Entries go into a local map first and are copied into
     * the field only after every key has parsed. A JSONException part way, for example from
     * getJSONObject on a non-object value, therefore leaves the previous conditions untouched.
     */
    public void setSurveyMultiChoiceJsonMap(String surveyMultiChoiceJsonMap) throws JSONException {
        Map<String, InputConditionAction.SurveyMultiChoiceCondition> conditionMap = new HashMap<>();
        JSONObject json = new JSONObject(surveyMultiChoiceJsonMap);
        Iterator<String> questionIdIt = json.keys();
        while (questionIdIt.hasNext()) {
            String questionId = questionIdIt.next();
            JSONObject conditionJson = json.getJSONObject(questionId);
            // optInt returns 0 instead of throwing when the key is absent or not numeric.
            Integer surveyMinAnswerToBeValid = conditionJson.optInt("min_answer_to_be_valid");
            if (surveyMinAnswerToBeValid == null) {
                continue;
            }
            InputConditionAction.SurveyMultiChoiceCondition condition =
                    new InputConditionAction.SurveyMultiChoiceCondition(
                            questionId,
                            surveyMinAnswerToBeValid
                    );
            conditionMap.put(questionId, condition);
        }

        // clear followed by putAll keeps the same final map instance but replaces all its content,
        // so keys absent from the new JSON are dropped.
        surveyQuestionIdToSurveyMultiChoiceCondition.clear();
        surveyQuestionIdToSurveyMultiChoiceCondition.putAll(conditionMap);
    }

    /**
     * Expects an object such as {"question_id": "q1", "answer_id": "a2"}; other keys are ignored.
     * A missing key throws IllegalStateException, while text that is not valid JSON throws
     * JSONException. Each successful call replaces the previous condition.
     */
    public void setSurveySingleChoiceJsonMap(String surveySingleChoiceJsonMap) throws JSONException {
        JSONObject json = new JSONObject(surveySingleChoiceJsonMap);

        if (!json.has("question_id")) {
            throw new IllegalStateException("Should contains \"question_id\"");
        }
        if (!json.has("answer_id")) {
            throw new IllegalStateException("Should contains \"answer_id\"");
        }
        surveySingleChoiceCondition = new InputConditionAction.SurveySingleChoiceCondition(
                json.getString("question_id"),
                json.getString("answer_id")
        );
    }

}

/*
 * Applies layout attribute strings to click action views when the variant is 0 and to survey
 * choice action views for any other variant. acceptsView is the type gate. applyAttribute casts
 * the view to the variant's type without a check, switches on the attribute name, converts the
 * value with AttributeValueParser and calls one setter. It returns true for a handled name and
 * false for any other.
 */
package sollevik.viewattr;

import android.content.Context;
import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikClickActionView;
import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikSurveyChoiceActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

public final class ClickOrSurveyChoiceAttrAdapter implements AttributeHandler {

    // 0 handles click action views, any other value survey choice action views
    public final int variant;

    public ClickOrSurveyChoiceAttrAdapter(int variant) {
        this.variant = variant;
    }

    @Override public final boolean acceptsView(View view) {
        switch (this.variant) {
            case 0:
                return view instanceof SolleVikClickActionView;
            default:
                return view instanceof SolleVikSurveyChoiceActionView;
        }
    }

    /**
     * For variant 0 only the event payload and the target are recognised, and every survey
     * attribute falls to the final false there. A null name throws NullPointerException from the
     * string switch.
     */
    @Override public final boolean applyAttribute(View view, String name, String value) {
        switch (this.variant) {
            case 0: {
                SolleVikClickActionView view_ = (SolleVikClickActionView) view;
                Context ctx = view_.getContext();
                switch (name) {
                    case "app:ds_clickActionEventPayload": {
                        view_.setEventPayload(AttributeValueParser.parseString(ctx, value));
                        return true;
                    }
                    case "app:ds_target": {
                        view_.setTargetResId(AttributeValueParser.parseResourceId(value));
                        return true;
                    }
                }
                break;
            }
            default: {
                SolleVikSurveyChoiceActionView view_ = (SolleVikSurveyChoiceActionView) view;
                Context ctx = view_.getContext();
                switch (name) {
                    case "app:ds_target": {
                        view_.setTargetResId(AttributeValueParser.parseResourceId(value));
                        return true;
                    }
                    // Question id, answer id and answer type are all taken as strings, and the
                    // adapter does not check that they refer to each other. Each attribute calls
                    // only its own setter, so this adapter imposes no order on them.
                    case "app:ds_surveyChoiceQuestionId": {
                        view_.setSurveyChoiceQuestionId(AttributeValueParser.parseString(ctx, value));
                        return true;
                    }
                    case "app:ds_surveyChoiceAnswerId": {
                        view_.setSurveyChoiceAnswerId(AttributeValueParser.parseString(ctx, value));
                        return true;
                    }
                    case "app:ds_surveyChoiceAnswerType": {
                        view_.setSurveyChoiceAnswerType(AttributeValueParser.parseString(ctx, value));
                        return true;
                    }
                    // The default flag is the only boolean in the survey branch and goes through
                    // parseBoolean.
                    case "app:ds_surveyChoiceDefault": {
                        view_.setSurveyChoiceDefault(AttributeValueParser.parseBoolean(ctx, value));
                        return true;
                    }
                    // This attribute name carries the surveyChoice prefix but maps to
                    // setActionOnTarget, whose name lacks it.
                    case "app:ds_surveyChoiceActionOnTarget": {
                        view_.setActionOnTarget(AttributeValueParser.parseString(ctx, value));
                        return true;
                    }
                }
                break;
            }
        }
        return false;
    }
}

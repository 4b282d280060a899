/*
 * Applies layout attributes to a next-step action view: the payload sent with its event, a survey
 * question id and the target view. Both strings are parsed with the view's context, so they may be
 * resource references. applyAttribute depends on acceptsView having accepted the view first.
 */
package sollevik.viewattr;

import android.content.Context;
import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikNextStepActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

/**
 * Handles next-step action views: the event payload, the survey question id and ds_target.
 */
public final class WebViewUrlOrCommandAttrAdapter implements AttributeHandler {

    public WebViewUrlOrCommandAttrAdapter() {
    }

    @Override public final boolean acceptsView(View view) {
        // applyAttribute casts without a check, so only views passing this may be given to it.
        return view instanceof SolleVikNextStepActionView;
    }

    @Override public final boolean applyAttribute(View view, String name, String value) {
        SolleVikNextStepActionView view_ = (SolleVikNextStepActionView) view;
        Context ctx = view_.getContext();
        switch (name) {
            case "app:ds_nextActionEventPayload": {
                // The payload is kept as a parsed string, with no check on its contents.
                view_.setEventPayload(AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_survey_question_id": {
                // The survey question id is stored beside the payload and is set only when the
                // layout gives it.
                view_.setSurveyQuestionId(AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_target": {
                view_.setTargetResId(AttributeValueParser.parseResourceId(value));
                return true;
            }
        }
        // Names outside these three return false and leave the view as it was.
        return false;
    }
}

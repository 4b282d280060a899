/*
 * Applies layout attribute strings to close action views when the variant is 0 and to survey seek
 * bar action views for any other variant. applyAttribute casts the view to the variant's type
 * without a check, so callers must first get true from acceptsView. It then matches the name,
 * parses the value and calls the setter, returning true only when a case matched.
 */
package sollevik.viewattr;

import android.content.Context;
import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikCloseActionView;
import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikSurveySeekBarActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

public final class CloseOrSurveySeekBarAttrAdapter implements AttributeHandler {

    // 0 handles close action views, any other value survey seek bar action views
    public final int variant;

    public CloseOrSurveySeekBarAttrAdapter(int variant) {
        this.variant = variant;
    }

    @Override public final boolean acceptsView(View view) {
        switch (this.variant) {
            case 0:
                return view instanceof SolleVikCloseActionView;
            default:
                return view instanceof SolleVikSurveySeekBarActionView;
        }
    }

    /**
     * Close views accept only the target, while seek bar views also take a question id string. Any
     * other name returns false, including the seek bar question id sent to a close view.
     */
    @Override public final boolean applyAttribute(View view, String name, String value) {
        switch (this.variant) {
            case 0: {
                SolleVikCloseActionView view_ = (SolleVikCloseActionView) view;
                view_.getContext();
                switch (name) {
                    case "app:ds_target": {
                        view_.setTargetResId(AttributeValueParser.parseResourceId(value));
                        return true;
                    }
                }
                break;
            }
            default: {
                SolleVikSurveySeekBarActionView view_ = (SolleVikSurveySeekBarActionView) view;
                Context ctx = view_.getContext();
                switch (name) {
                    case "app:ds_target": {
                        view_.setTargetResId(AttributeValueParser.parseResourceId(value));
                        return true;
                    }
                    case "app:ds_surveySeekBarQuestionId": {
                        view_.setSurveySeekBarQuestionId(AttributeValueParser.parseString(ctx, value));
                        return true;
                    }
                }
                break;
            }
        }
        return false;
    }
}

/*
 * Applies the target and event payload attributes to go-to-last-step action views after
 * acceptsView has confirmed the view type; any other name returns false.
 */
package sollevik.viewattr;

import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikGoToLastStepActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

public final class GoToLastStepAttrAdapter implements AttributeHandler {

    public GoToLastStepAttrAdapter() {
    }

    @Override public final boolean acceptsView(View view) {
        return view instanceof SolleVikGoToLastStepActionView;
    }

    @Override public final boolean applyAttribute(View view, String name, String value) {
        SolleVikGoToLastStepActionView view_ = (SolleVikGoToLastStepActionView) view;
        view_.getContext();
        switch (name) {
            case "app:ds_target": {
                view_.setTargetResId(AttributeValueParser.parseResourceId(value));
                return true;
            }
            // The payload is passed through as the raw attribute string with no
            // AttributeValueParser call. The click action payload, by contrast, goes through
            // parseString.
            case "app:ds_goToLastStepEventPayload": {
                view_.setEventPayload(value);
                return true;
            }
        }
        return false;
    }
}

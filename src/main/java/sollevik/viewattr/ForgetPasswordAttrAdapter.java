/*
 * Applies layout attributes to forget password action views, recognising only the email and target
 * names; every other name returns false. applyAttribute casts without a check, so it relies on
 * acceptsView having returned true.
 */
package sollevik.viewattr;

import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikForgetPasswordActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

public final class ForgetPasswordAttrAdapter implements AttributeHandler {

    public ForgetPasswordAttrAdapter() {
    }

    @Override public final boolean acceptsView(View view) {
        return view instanceof SolleVikForgetPasswordActionView;
    }

    @Override public final boolean applyAttribute(View view, String name, String value) {
        SolleVikForgetPasswordActionView view_ = (SolleVikForgetPasswordActionView) view;
        view_.getContext();
        switch (name) {
            // The email value is converted with parseResourceId, the same parser used for the
            // target, and that result is what setEmail receives.
            case "app:ds_forgetPasswordActionEmail": {
                view_.setEmail(AttributeValueParser.parseResourceId(value));
                return true;
            }
            case "app:ds_target": {
                view_.setTargetResId(AttributeValueParser.parseResourceId(value));
                return true;
            }
        }
        return false;
    }
}

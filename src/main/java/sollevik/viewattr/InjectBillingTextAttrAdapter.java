/*
 * Applies billing text attributes to inject billing text action views: a SKU and three default
 * texts, for price with currency, subscription duration and free trial period, all resolved with
 * parseString, plus the target resource id. applyAttribute casts without a check, relying on
 * acceptsView, and returns false for any other name.
 */
package sollevik.viewattr;

import android.content.Context;
import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikInjectBillingTextActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

public final class InjectBillingTextAttrAdapter implements AttributeHandler {

    public InjectBillingTextAttrAdapter() {
    }

    @Override public final boolean acceptsView(View view) {
        return view instanceof SolleVikInjectBillingTextActionView;
    }

    @Override public final boolean applyAttribute(View view, String name, String value) {
        SolleVikInjectBillingTextActionView view_ = (SolleVikInjectBillingTextActionView) view;
        Context ctx = view_.getContext();
        switch (name) {
            case "app:ds_injectBillingTextSku": {
                view_.setSku(AttributeValueParser.parseString(ctx, value));
                return true;
            }
            // The three Default attributes are separate strings. This adapter sets each one
            // independently and derives none of them from another or from the SKU.
            case "app:ds_injectBillingTextDefaultPriceWithCurrency": {
                view_.setDefaultPriceWithCurrency(AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_injectBillingTextDefaultSubscriptionDuration": {
                view_.setDefaultSubscriptionDuration(AttributeValueParser.parseString(ctx, value));
                return true;
            }
            case "app:ds_injectBillingTextDefaultSubscriptionFreeTrialPeriod": {
                view_.setDefaultSubscriptionFreeTrialPeriod(AttributeValueParser.parseString(ctx, value));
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

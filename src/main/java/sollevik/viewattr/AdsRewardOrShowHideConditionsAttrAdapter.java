/*
 * Applies layout attribute strings to one of two kinds of action view, picked by the variant given
 * to the constructor: 0 serves ads reward views, any other value serves show/hide-on-conditions
 * views. applyAttribute casts without checking, so callers must first get true from acceptsView;
 * another view type throws ClassCastException. applyAttribute then matches the attribute name,
 * converts the value through AttributeValueParser and calls one setter, returning whether the name
 * was consumed.
 */
package sollevik.viewattr;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikAdsRewardActionView;
import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikShowHideOnConditionsActionView;

import org.json.JSONException;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

public final class AdsRewardOrShowHideConditionsAttrAdapter implements AttributeHandler {

    // 0 handles ads reward action views, any other value show/hide on conditions action views
    public final int variant;

    public AdsRewardOrShowHideConditionsAttrAdapter(int variant) {
        this.variant = variant;
    }

    /**
     * Both branches use instanceof, so a null view yields false whatever the variant.
     */
    @Override public final boolean acceptsView(View view) {
        switch (this.variant) {
            case 0:
                return view instanceof SolleVikAdsRewardActionView;
            default:
                return view instanceof SolleVikShowHideOnConditionsActionView;
        }
    }

    /**
     * Returns true only after a matching case has called its setter. An unknown name breaks out to
     * the final false, so variant 0 given "app:ds_showHideOnConditionsInputTextIds" returns false
     * because ads reward views take only the target. A null name throws NullPointerException from
     * the string switch.
     */
    @Override public final boolean applyAttribute(View view, String name, String value) {
        switch (this.variant) {
            case 0: {
                SolleVikAdsRewardActionView view_ = (SolleVikAdsRewardActionView) view;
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
                SolleVikShowHideOnConditionsActionView view_ = (SolleVikShowHideOnConditionsActionView) view;
                Context ctx = view_.getContext();
                try {
                    switch (name) {
                        case "app:ds_target": {
                            view_.setTargetResId(AttributeValueParser.parseResourceId(value));
                            return true;
                        }
                        // The condition attributes reach the view's setters as strings; this
                        // adapter does no further interpretation of their contents.
                        case "app:ds_showHideOnConditionsInputTextIds": {
                            view_.setInputTextIds(AttributeValueParser.parseString(ctx, value));
                            return true;
                        }
                        case "app:ds_showHideOnConditionsInputImageIds": {
                            view_.setInputImageIds(AttributeValueParser.parseString(ctx, value));
                            return true;
                        }
                        case "app:ds_showHideOnConditionsSurveySingleChoiceJsonMap": {
                            view_.setSurveySingleChoiceJsonMap(AttributeValueParser.parseString(ctx, value));
                            return true;
                        }
                        case "app:ds_showHideOnConditionsSurveyMultiChoiceJsonMap": {
                            view_.setSurveyMultiChoiceJsonMap(AttributeValueParser.parseString(ctx, value));
                            return true;
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException from any call inside the try is logged rather than thrown.
                    // Control then falls through to return false, so the caller sees a malformed
                    // value the same way as an unhandled attribute name.
                    Log.e("SolleVik", "SolleVikShowHideOnConditionsActionViewAttrAdapter fail to parse json array", e);
                }
                break;
            }
        }
        return false;
    }
}

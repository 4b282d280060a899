/*
 * Applies layout attribute strings to completion video action views when the variant is 0 and to
 * template rule text action views otherwise. Both branches recognise only "app:ds_target", parsed
 * as a resource id. The variant therefore changes only which view type acceptsView admits and
 * which class applyAttribute casts to.
 */
package sollevik.viewattr;

import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikCompletionVideoActionView;
import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikTemplateRuleTextActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

public final class CompletionVideoOrTemplateRuleTextAttrAdapter implements AttributeHandler {

    // 0 handles completion video action views, any other value template rule text action views
    public final int variant;

    public CompletionVideoOrTemplateRuleTextAttrAdapter(int variant) {
        this.variant = variant;
    }

    /**
     * The variant is final, so for a given view this answer never changes between calls.
     */
    @Override public final boolean acceptsView(View view) {
        switch (this.variant) {
            case 0:
                return view instanceof SolleVikCompletionVideoActionView;
            default:
                return view instanceof SolleVikTemplateRuleTextActionView;
        }
    }

    /**
     * Returns true only for the target attribute and false for every other name. Passing a view
     * that acceptsView rejected throws ClassCastException at the cast, before the name is checked.
     */
    @Override public final boolean applyAttribute(View view, String name, String value) {
        switch (this.variant) {
            case 0: {
                SolleVikCompletionVideoActionView view_ = (SolleVikCompletionVideoActionView) view;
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
                SolleVikTemplateRuleTextActionView view_ = (SolleVikTemplateRuleTextActionView) view;
                view_.getContext();
                switch (name) {
                    case "app:ds_target": {
                        view_.setTargetResId(AttributeValueParser.parseResourceId(value));
                        return true;
                    }
                }
                break;
            }
        }
        return false;
    }
}

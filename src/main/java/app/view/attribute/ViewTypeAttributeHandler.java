/*
 * Applies attributes to one of two view types, chosen by the kind fixed at construction.
 * acceptsView and applyAttribute branch on the same kind. applyAttribute casts the view to that
 * type, so it must only receive views that acceptsView approved.
 */
package app.view.attribute;

import attributevalue.AttributeValueParser;
import android.view.View;
import android.view.ViewGroup;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikPreviousStepActionView;

public final class ViewTypeAttributeHandler implements AttributeHandler {


    // 0: ViewGroup clipping attributes, any other value: previous-step action target
    public final int kind;


    public ViewTypeAttributeHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean applyAttribute(View view, String attributeName, String attributeValue) {
        boolean handled = true;

        int kind = this.kind;

        // Every nonzero kind takes this branch; only app:ds_target is handled, its value parsed as
        // an id and set as the target.
        if (kind != 0) {
            SolleVikPreviousStepActionView previousStepView = (SolleVikPreviousStepActionView) view;

            previousStepView.getContext();

            if (attributeName.equals("app:ds_target"))
                previousStepView.setTargetResId(AttributeValueParser.parseId(attributeValue));
            else
                handled = false;

            return handled;
        } else {
            ViewGroup viewGroup = (ViewGroup) view;

            // Only the two clipping attributes are handled, each parsed as a boolean.
            if (attributeName.equals("android:clipChildren")) {
                viewGroup.setClipChildren(AttributeValueParser.parseBoolean(viewGroup.getContext(), attributeValue));
            } else if (attributeName.equals("android:clipToPadding")) {
                viewGroup.setClipToPadding(AttributeValueParser.parseBoolean(viewGroup.getContext(), attributeValue));
            } else {
                handled = false;
            }
            return handled;
        }
    }


    @Override
    public final boolean acceptsView(View view) {

        // The default label covers every nonzero kind, matching the branch in applyAttribute.
        switch (this.kind) {

            default:
                return view instanceof SolleVikPreviousStepActionView;

            case 0:
                return view instanceof ViewGroup;

        }

    }


}

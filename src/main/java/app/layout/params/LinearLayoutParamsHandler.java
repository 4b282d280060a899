/*
 * Writes the two LinearLayout child attributes, layout_gravity and layout_weight, into
 * LinearLayout.LayoutParams, returning false for any other name. accepts matches only
 * LinearLayout.LayoutParams and its subclasses.
 */
package app.layout.params;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import attributevalue.AttributeValueParser;

public final class LinearLayoutParamsHandler
implements LayoutParamsHandler<LinearLayout.LayoutParams> {

    @Override
    public final boolean applyAttribute(
        final Context context,
        final LinearLayout.LayoutParams params,
        final String inName,
        final String inValue
    ) {
        boolean result = true;
        switch (inName)
        {
            case "android:layout_gravity":
                params.gravity = AttributeValueParser.parseGravity(inValue);
                break;

            case "android:layout_weight":
                // The weight goes through parseWeight, which takes no context, so the value is not
                // a dimension.
                params.weight = AttributeValueParser.parseWeight(inValue);
                break;

            default:
                result = false;
        }

        return result;
    }

    @Override
    public final boolean accepts(final ViewGroup.LayoutParams params) {
        return params instanceof LinearLayout.LayoutParams;
    }
}

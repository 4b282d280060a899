/*
 * Writes android:layout_margin attributes into any ViewGroup.MarginLayoutParams, parsing each
 * value with parseDimension and the context; other names return false. Because a later attribute
 * can overwrite fields an earlier one set, the final margins depend on the order in which a caller
 * applies the attributes.
 */
package app.layout.params;

import android.content.Context;
import android.view.ViewGroup;

import attributevalue.AttributeValueParser;

public final class MarginLayoutParamsHandler
implements LayoutParamsHandler<ViewGroup.MarginLayoutParams> {

    @Override
    public final boolean applyAttribute(
        final Context context,
        final ViewGroup.MarginLayoutParams params,
        final String inName,
        final String inValue
    ) {
        boolean result = true;
        switch (inName) {
            case "android:layout_margin":
                // The case body declares a local without braces, so no later case in this switch
                // can reuse the name margin.
                final int margin = AttributeValueParser.parseDimension(context, inValue);
                // Sets all four sides at once, in the order left, top, right, bottom; a value of 8
                // gives 8 on every side.
                params.setMargins(margin, margin, margin, margin);
                break;

            case "android:layout_marginVertical":
                // One parsed value is assigned to topMargin and then to bottomMargin, so both
                // sides always match.
                params.bottomMargin = params.topMargin = AttributeValueParser.parseDimension(context, inValue);
                break;

            case "android:layout_marginHorizontal":
                // One parsed value is assigned to rightMargin and then to leftMargin.
                params.leftMargin = params.rightMargin = AttributeValueParser.parseDimension(context, inValue);
                break;

            case "android:layout_marginLeft":
                params.leftMargin = AttributeValueParser.parseDimension(context, inValue);
                break;

            case "android:layout_marginRight":
                params.rightMargin = AttributeValueParser.parseDimension(context, inValue);
                break;

            case "android:layout_marginTop":
                params.topMargin = AttributeValueParser.parseDimension(context, inValue);
                break;

            case "android:layout_marginBottom":
                params.bottomMargin = AttributeValueParser.parseDimension(context, inValue);
                break;

            case "android:layout_marginStart":
                // Start and end go through the setters, which store relative margins that Android
                // resolves to left or right by layout direction, not directly into leftMargin or
                // rightMargin.
                params.setMarginStart(AttributeValueParser.parseDimension(context, inValue));
                break;

            case "android:layout_marginEnd":
                params.setMarginEnd(AttributeValueParser.parseDimension(context, inValue));
                break;

            default:
                result = false;
        }

        return result;
    }

    @Override
    public final boolean accepts(final ViewGroup.LayoutParams params) {
        return params instanceof ViewGroup.MarginLayoutParams;
    }
}

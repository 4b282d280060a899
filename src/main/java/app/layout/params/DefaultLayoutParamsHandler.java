/*
 * Sets width and height on any ViewGroup.LayoutParams from the two android:layout_ size
 * attributes, parsing each value with parseDimension and the context; every other name returns
 * false and leaves params unchanged.
 */
package app.layout.params;

import android.content.Context;
import android.view.ViewGroup;

import attributevalue.AttributeValueParser;

public final class DefaultLayoutParamsHandler
implements LayoutParamsHandler<ViewGroup.LayoutParams> {

    @Override
    public final boolean applyAttribute(
        final Context context,
        final ViewGroup.LayoutParams params,
        final String name,
        final String value
    ) {
        boolean result = true;
        switch (name) {
            // Uses parseDimension with the context, not the parseSize used by the ConstraintLayout
            // handler.
            case "android:layout_width":
                params.width = AttributeValueParser.parseDimension(context, value);
                break;

            case "android:layout_height":
                params.height = AttributeValueParser.parseDimension(context, value);
                break;

            default:
                result = false;
        }

        return result;
    }

    @Override
    public final boolean accepts(final ViewGroup.LayoutParams params) {
        //Width and height apply to every kind of layout params
        return true;
    }
}

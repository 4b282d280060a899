/*
 * Handles the single FrameLayout child attribute, layout_gravity, by parsing its value into the
 * gravity field. Any other name returns false, and accepts matches only FrameLayout.LayoutParams
 * and its subclasses.
 */
package app.layout.params;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import attributevalue.AttributeValueParser;

public final class FrameLayoutParamsHandler
implements LayoutParamsHandler<FrameLayout.LayoutParams> {

    @Override
    public final boolean applyAttribute(
        final Context context,
        final FrameLayout.LayoutParams params,
        final String inName,
        final String inValue
    ) {
        boolean result = true;
        switch (inName)
        {
            case "android:layout_gravity":
                // The text is parsed with parseGravity alone; no context is used.
                params.gravity = AttributeValueParser.parseGravity(inValue);
                break;

            default:
                result = false;
        }

        return result;
    }

    @Override
    public final boolean accepts(final ViewGroup.LayoutParams params) {
        return params instanceof FrameLayout.LayoutParams;
    }
}

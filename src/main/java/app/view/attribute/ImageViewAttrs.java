/*
 * Applies attribute strings to any ImageView: acceptsView admits ImageView and its subclasses, and
 * applyAttribute maps each known name through AttributeValueParser onto one ImageView setter. It
 * returns true when the pair was applied. It returns false for unknown names and for a src value
 * that is not a resource reference.
 */
package app.view.attribute;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

import attributevalue.AttributeValueParser;

public final class ImageViewAttrs implements AttributeHandler<View> {

    /**
     * Matched in order by ColorStateList, with the first match winning; the hex tint branch fills
     * all four rows with one color.
     */
    public int[][] tintStates = {
            {android.R.attr.state_enabled}, // enabled
            {-android.R.attr.state_enabled}, // disabled
            {-android.R.attr.state_checked}, // unchecked
            {android.R.attr.state_pressed}  // pressed
    };

    @Override
    public boolean applyAttribute(View view, String name, String value) {
        ImageView imageView = (ImageView) view;
        boolean result = true;

        Context context = imageView.getContext();

        switch (name) {
            case "app:srcCompat":
            case "android:src":
                // Values not starting with "@" are not loaded; the image stays as it was and false
                // is returned.
                if (value.startsWith("@")) {
                    imageView.setImageResource(AttributeValueParser.resolveResourceId(imageView.getContext(), value));
                } else {
                    result = false;
                }
                break;
            case "android:scaleType":
                imageView.setScaleType(AttributeValueParser.parseScaleType(value));
                break;
            case "android:adjustViewBounds":
                imageView.setAdjustViewBounds(AttributeValueParser.resolveBoolean(context, value));
                break;
            case "android:tint":
            case "app:tint":
                ColorStateList colorStateList;
                // A hex value gives one color to every state, so "#80000000" tints the enabled,
                // disabled, unchecked and pressed states alike; any other value is resolved
                // through the context.
                if (value.startsWith("#")) {
                    // the same color for every state
                    int c = AttributeValueParser.parseColor(value);
                    int[] colors = new int[]{
                            c, // enabled
                            c, // disabled
                            c, // unchecked
                            c  // pressed
                    };
                    colorStateList = new ColorStateList(tintStates, colors);
                } else {
                    colorStateList = AttributeValueParser.resolveColorStateList(context, value);
                }
                imageView.setImageTintList(colorStateList);
                break;
            default:
                return false;
        }
        return result;
    }

    @Override
    public boolean acceptsView(View view) {
        return view instanceof ImageView;
    }

}

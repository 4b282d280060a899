/*
 * Applies attribute name and value strings to an AppCompatImageView, for callers that check
 * acceptsView first and then pass each pair to applyAttribute. applyAttribute switches on the name
 * and uses AttributeValueParser to turn the value into a drawable id, a scale type or a color
 * state list. It then calls the matching setter, and the boolean it returns says whether the pair
 * counted as handled.
 */
package app.view.attribute;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import attributevalue.AttributeValueParser;

public final class AppCompatImageViewAttrs implements AttributeHandler<View> {

    /**
     * Each row is a single-state spec that ColorStateList matches in order, and the first match
     * wins; the hex branch gives every row the same color, so there the order never changes the
     * result.
     */
    public int[][] tintStates = {
            {android.R.attr.state_enabled}, // enabled
            {-android.R.attr.state_enabled}, // disabled
            {-android.R.attr.state_checked}, // unchecked
            {android.R.attr.state_pressed}  // pressed
    };

    /**
     * RestrictedApi is suppressed because setSupportImageTintList is marked for library use only.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean applyAttribute(View view, String name, String value) {
        AppCompatImageView appCompatImageView = (AppCompatImageView) view;
        boolean result = true;

        switch (name) {
            case "android:src":
            case "app:src":
            case "app:srcCompat":
                // Only references such as "@drawable/icon" load an image; any other value leaves
                // the current image in place and makes the call return false.
                if (value.startsWith("@")) {
                    appCompatImageView.setImageResource(AttributeValueParser.resolveResourceId(appCompatImageView.getContext(), value));
                } else {
                    result = false;
                }
                break;
            case "app:scaleType":
            case "android:scaleType":
                appCompatImageView.setScaleType(AttributeValueParser.parseScaleType(value));
                break;
            case "android:tint":
            case "app:tint":
                ColorStateList colorStateList;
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
                    colorStateList = AttributeValueParser.resolveColorStateList(appCompatImageView.getContext(), value);
                }
                appCompatImageView.setSupportImageTintList(colorStateList);
                // the tint is applied but reported as not handled
                return false;
            default:
                return false;
        }
        return result;
    }

    @Override
    public boolean acceptsView(View view) {
        return view instanceof AppCompatImageView;
    }

}

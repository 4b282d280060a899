/*
 * Applies Android XML attributes, each given as a name and a string value, to any View at run
 * time. applyAttribute matches the name, converts the string through AttributeValueParser and
 * calls the matching View setter, then reports whether it dealt with the pair. An unknown name
 * returns false. So does a background or foreground value of an unsupported form, and any
 * foreground on API levels below 23. A non-numeric "@" background also returns true but leaves the
 * view unchanged.
 */
package app.view.attribute;

import attributevalue.AttributeValueParser;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import androidx.core.view.ViewCompat;

public final class CommonViewAttributeHandler implements AttributeHandler {


    /**
     * Returns true for every view, so any attribute of any view may be offered here.
     */
    @Override
    public final boolean acceptsView(View view) { return true; }


    /**
     * The switch throws NullPointerException on a null name, and the branches that call startsWith
     * or replace on the value do the same when it is null.
     */
    @Override
    public final boolean applyAttribute(View view, String attributeName, String attributeValue) {
        // Stays true unless a branch rejects the pair; the foreground branch returns false
        // directly instead.
        boolean handled = true;
        switch (attributeName) {
            case "android:backgroundTint": {
                ColorStateList colorStateList;
                // A literal colour becomes a list whose four state specs all carry that colour, so
                // whichever spec matches the view's state, the tint is the same.
                if (attributeValue.startsWith("#")) {
                    int color = AttributeValueParser.parseColor(attributeValue);
                    colorStateList = new ColorStateList(new int[][]{ {android.R.attr.state_enabled}, {-android.R.attr.state_enabled}, {-android.R.attr.state_checked}, {android.R.attr.state_pressed} }, new int[] { color, color, color, color });
                } else {
                    colorStateList = AttributeValueParser.parseColorStateList(view.getContext(), attributeValue);
                }
                ViewCompat.setBackgroundTintList(view, colorStateList);
                break;
            }
            case "android:alpha":
                view.setAlpha(AttributeValueParser.parseFloat(view.getContext(), attributeValue));
                break;
            case "android:minWidth":
                view.setMinimumWidth(AttributeValueParser.parseDimension(view.getContext(), attributeValue));
                break;
            case "android:focusable":
                view.setFocusable(AttributeValueParser.parseBoolean(view.getContext(), attributeValue));
                break;
            case "android:background": {
                // The order matters: "@drawable/..." also starts with "@", so without this check
                // it would reach the numeric-id step below and fail to parse.
                if (attributeValue.startsWith("#")) {
                    view.setBackgroundColor(AttributeValueParser.parseColor(attributeValue));
                    break;
                }
                if (attributeValue.startsWith("@drawable/")) {
                    view.setBackgroundResource(AttributeValueParser.parseResourceId(view.getContext(), attributeValue));
                    break;
                }
                // Anything left must be exactly "?selectableItemBackground" or start with "@" or
                // "?attr"; any other form, such as a bare word, is reported as not handled.
                if (!("?selectableItemBackground".equals(attributeValue) || attributeValue.startsWith("@") || attributeValue.startsWith("?attr"))) {
                    handled = false;
                    break;
                }
                // Every "@" is removed and the rest is read as a number, so "@123" sets resource
                // 123; "@color/x" throws, is caught, and leaves the background unchanged while
                // true is still returned.
                if (attributeValue.startsWith("@")) {
                    try {
                        view.setBackgroundResource(Integer.parseInt(attributeValue.replace("@", "")));
                    } catch (NumberFormatException e) {
                        // not a numeric resource id
                    }
                    break;
                }
                // Both "?selectableItemBackground" and any "?attr" value reach this step, and each
                // resolves the platform selectableItemBackground attribute from the view's theme,
                // following references to a resource id.
                TypedValue typedValue = new TypedValue();
                view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                view.setBackgroundResource(typedValue.resourceId);
                break;
            }
            case "android:contentDescription":
                // A reference is looked up as a string resource; in a literal, each two-character
                // backslash-n sequence becomes a real newline, so "Line\nTwo" shows on two lines.
                view.setContentDescription(attributeValue.startsWith("@") ? AttributeValueParser.parseString(view.getContext(), attributeValue) : attributeValue.replace("\\n", "\n"));
                break;
            case "android:fitsSystemWindows":
                view.setFitsSystemWindows(AttributeValueParser.parseBoolean(view.getContext(), attributeValue));
                break;
            // Sets left and right only, as absolute sides, and keeps the current top and bottom.
            case "android:paddingHorizontal": {
                int value = AttributeValueParser.parseDimension(view.getContext(), attributeValue);
                view.setPadding(value, view.getPaddingTop(), value, view.getPaddingBottom());
                break;
            }
            case "android:paddingVertical": {
                int value = AttributeValueParser.parseDimension(view.getContext(), attributeValue);
                view.setPadding(view.getPaddingLeft(), value, view.getPaddingRight(), value);
                break;
            }
            case "android:padding": {
                int i = AttributeValueParser.parseDimension(view.getContext(), attributeValue);
                view.setPadding(i, i, i, i);
                break;
            }
            // Start and end go through the relative setter, so layout direction decides which
            // physical side changes; the other one-side cases set absolute left and right.
            case "android:paddingEnd":
                view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), AttributeValueParser.parseDimension(view.getContext(), attributeValue), view.getPaddingBottom());
                break;
            case "android:paddingTop":
                view.setPadding(view.getPaddingLeft(), AttributeValueParser.parseDimension(view.getContext(), attributeValue), view.getPaddingRight(), view.getPaddingBottom());
                break;
            case "android:clickable":
                view.setClickable(AttributeValueParser.parseBoolean(view.getContext(), attributeValue));
                break;
            case "android:rotation":
                view.setRotation(AttributeValueParser.parseFloat(view.getContext(), attributeValue));
                break;
            case "android:paddingRight":
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), AttributeValueParser.parseDimension(view.getContext(), attributeValue), view.getPaddingBottom());
                break;
            case "android:paddingStart":
                view.setPaddingRelative(AttributeValueParser.parseDimension(view.getContext(), attributeValue), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
                break;
            case "android:paddingBottom":
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), AttributeValueParser.parseDimension(view.getContext(), attributeValue));
                break;
            case "android:id":
                view.getContext();
                view.setId(AttributeValueParser.parseId(attributeValue));
                break;
            case "android:tag":
                // The raw string is stored as the tag, without parsing.
                view.setTag(attributeValue);
                break;
            case "android:minHeight":
                view.setMinimumHeight(AttributeValueParser.parseDimension(view.getContext(), attributeValue));
                break;
            case "android:visibility":
                view.setVisibility(AttributeValueParser.parseVisibility(attributeValue));
                break;
            case "android:foreground": {
                Drawable drawable;
                if (attributeValue.startsWith("#")) {
                    // View.setForeground is available on every view only from API 23, so below
                    // that level both the colour form and the reference forms return false without
                    // touching the view.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        return false;
                    }
                    drawable = new ColorDrawable(AttributeValueParser.parseColor(attributeValue));
                } else {
                    // Accepts the same forms as background; any other form, or an API level below
                    // 23, is rejected.
                    if (!("?selectableItemBackground".equals(attributeValue) || attributeValue.startsWith("@") || attributeValue.startsWith("?attr")) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        return false;
                    }
                    // An "@" reference names the drawable directly. Any other value is turned into
                    // an attribute id and resolved against the theme to the drawable it points to.
                    int attrId = AttributeValueParser.parseResourceId(view.getContext(), attributeValue);
                    TypedValue typedValue = new TypedValue();
                    if (attributeValue.startsWith("@")) {
                        typedValue.resourceId = attrId;
                    } else {
                        view.getContext().getTheme().resolveAttribute(attrId, typedValue, true);
                    }
                    drawable = view.getContext().getDrawable(typedValue.resourceId);
                }
                view.setForeground(drawable);
                break;
            }
            case "android:paddingLeft":
                view.setPadding(AttributeValueParser.parseDimension(view.getContext(), attributeValue), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}

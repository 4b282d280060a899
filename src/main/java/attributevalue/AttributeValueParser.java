/*
 * Turns attribute strings into Android values. A string starting with '@' names a resource:
 * parseResourceId finds it by reflection on the generated R classes, and the typed methods load it
 * through Context or Resources. Any other string is parsed as a literal. The resolve and parse
 * aliases forward to a few real parsers. Dimension literals go through toPixels, layout keywords
 * through layoutSize, and named constants through fixed tables that throw IllegalArgumentException
 * on unknown text.
 */
package attributevalue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ralvalor.metronome.R;

/**
 * Reads the attribute values of a layout given as text: literals ("12dp", "#ff0000", "true",
 * "center|bottom") and references by name ("@string/x", "@+id/x", "@android:color/white").
 */
public final class AttributeValueParser {

    private AttributeValueParser() {}

    // ---- references

    /** The id of "@type/name", "@+type/name" or "@android:type/name"; 0 for anything else. */
    public static int parseResourceId(String value) {
        // Null, or text without '@', gives 0 instead of an error; the typed methods below check
        // for '@' themselves first.
        if (value == null || !value.startsWith("@")) {
            return 0;
        }
        // '@+id/x' drops two characters and '@id/x' drops one, so both become 'id/x' and the '+'
        // changes nothing when reading.
        String reference = value.startsWith("@+") ? value.substring(2) : value.substring(1);
        Class<?> rClass = R.class;
        // '@android:color/white' becomes 'color/white' and is looked up in android.R instead of
        // the app's R class.
        if (reference.startsWith("android:")) {
            reference = reference.substring("android:".length());
            rClass = android.R.class;
        }
        // A reference with no '/', such as '@null', returns 0.
        int slash = reference.indexOf('/');
        if (slash < 0) {
            return 0;
        }
        try {
            // The type becomes a nested class, e.g. 'string/x' gives R$string, and the name
            // becomes a static int field read with getInt(null). An unknown type or name raises
            // IllegalArgumentException that wraps the reflection error.
            Class<?> typeClass = Class.forName(rClass.getName() + "$" + reference.substring(0, slash));
            return typeClass.getField(reference.substring(slash + 1)).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Unknown resource: " + value, e);
        }
    }

    /**
     * The Context is not used; this overload and the aliases below give the same result as
     * parseResourceId(String).
     */
    public static int parseResourceId(Context context, String value) {
        return parseResourceId(value);
    }

    public static int resolveResId(String value) {
        return parseResourceId(value);
    }

    public static int resolveResourceId(Context context, String value) {
        return parseResourceId(value);
    }

    public static int parseViewId(String value) {
        return parseResourceId(value);
    }

    /** A constraint target: "parent" or a view id. */
    public static int parseId(String value) {
        // 'parent' maps to ConstraintLayout's PARENT_ID. Any other text goes through
        // parseResourceId, so a bare name without '@' gives 0.
        return "parent".equals(value) ? ConstraintLayout.LayoutParams.PARENT_ID : parseResourceId(value);
    }

    // ---- text, numbers, booleans

    public static String parseString(Context context, String value) {
        // The value must not be null, because startsWith runs on it first. '@string/x' loads the
        // string; any other text is returned unchanged.
        return value.startsWith("@") ? context.getString(parseResourceId(value)) : value;
    }

    public static String resolveString(Context context, String value) {
        return parseString(context, value);
    }

    public static boolean parseBoolean(Context context, String value) {
        // Literals go through Boolean.parseBoolean, which is true only for "true" in any letter
        // case; "yes" and "1" give false.
        return value.startsWith("@") ? context.getResources().getBoolean(parseResourceId(value)) : Boolean.parseBoolean(value);
    }

    public static boolean resolveBoolean(Context context, String value) {
        return parseBoolean(context, value);
    }

    public static int parseInteger(String value) {
        // Trims first, so " 12 " gives 12. Only decimal digits are accepted; text such as "12dp"
        // throws NumberFormatException.
        return Integer.parseInt(value.trim());
    }

    public static int parseNumber(Context context, String value) {
        return value.startsWith("@") ? context.getResources().getInteger(parseResourceId(value)) : parseInteger(value);
    }

    public static int resolveInteger(Context context, String value) {
        return parseNumber(context, value);
    }

    public static int parseDuration(Context context, String value) {
        return parseNumber(context, value);
    }

    public static float parseFloat(Context context, String value) {
        if (value.startsWith("@")) {
            TypedValue typedValue = new TypedValue();
            // With resolveRefs true, a chain of references is followed to the final value before
            // getFloat reads it.
            context.getResources().getValue(parseResourceId(value), typedValue, true);
            return typedValue.getFloat();
        }
        // A literal is trimmed and parsed, so "1.5" gives 1.5f.
        return Float.parseFloat(value.trim());
    }

    public static float resolveFloat(Context context, String value) {
        return parseFloat(context, value);
    }

    public static float parseRatio(Context context, String value) {
        return parseFloat(context, value);
    }

    /**
     * Literal only: there is no '@' branch, so a reference fails in Float.parseFloat.
     */
    public static float parseWeight(String value) {
        return Float.parseFloat(value.trim());
    }

    // ---- colors and drawables

    public static int parseHexColor(String value) {
        // Color.parseColor takes #RRGGBB or #AARRGGBB, e.g. "#ff0000" gives 0xFFFF0000, and throws
        // IllegalArgumentException on text it does not know.
        return Color.parseColor(value.trim());
    }

    public static int parseColor(String value) {
        return parseHexColor(value);
    }

    public static int parseColor(Context context, String value) {
        return value.startsWith("@") ? ContextCompat.getColor(context, parseResourceId(value)) : parseHexColor(value);
    }

    public static ColorStateList parseColorStateList(Context context, String value) {
        // A literal color becomes a state list that has that one color for every state.
        return value.startsWith("@")
                ? ContextCompat.getColorStateList(context, parseResourceId(value))
                : ColorStateList.valueOf(parseHexColor(value));
    }

    public static ColorStateList resolveColorStateList(Context context, String value) {
        return parseColorStateList(context, value);
    }

    public static Drawable parseDrawable(Context context, String value) {
        // A literal gives a ColorDrawable of that color, so "#80000000" is a fill of black at
        // about half opacity.
        return value.startsWith("@") ? ContextCompat.getDrawable(context, parseResourceId(value)) : new ColorDrawable(parseHexColor(value));
    }

    // ---- dimensions

    /** A dimension in pixels: "@dimen/x", or a number with px, dp, dip, sp, pt, in or mm. */
    public static float resolveDimension(Context context, String value) {
        if (value.startsWith("@")) {
            // getDimension has already applied the resource's unit and the density, and returns
            // float pixels.
            return context.getResources().getDimension(parseResourceId(value));
        }
        return toPixels(context.getResources(), value);
    }

    /** As resolveDimension, truncated; match_parent and wrap_content give their layout values. */
    public static int parseDimension(Context context, String value) {
        Integer layoutSize = layoutSize(value);
        // Layout keywords are checked first because toPixels cannot parse them. Other values are
        // truncated toward zero, e.g. 10.7 px gives 10.
        return layoutSize != null ? layoutSize : (int) resolveDimension(context, value);
    }

    public static int parseDimensionOffset(Context context, String value) {
        return (int) resolveDimension(context, value);
    }

    /** As resolveDimension, rounded, and at least one pixel for a size that is not zero. */
    public static int parseDimensionSize(Context context, String value) {
        float pixels = resolveDimension(context, value);
        int size = Math.round(pixels);
        // A nonzero value that rounds to 0 becomes 1, or -1 when negative, e.g. 0.3 gives 1 and
        // -0.3 gives -1; 1.5 rounds to 2.
        return size == 0 && pixels != 0f ? (pixels > 0 ? 1 : -1) : size;
    }

    public static int resolveDimensionPixelSize(Context context, String value) {
        return parseDimensionSize(context, value);
    }

    /** A layout width or height: match_parent, fill_parent, wrap_content or a dimension. */
    public static int parseSize(String value) {
        Integer layoutSize = layoutSize(value);
        // Uses the system's display metrics rather than a Context's, and has no '@' branch, so a
        // reference fails in toPixels.
        return layoutSize != null ? layoutSize : (int) toPixels(Resources.getSystem(), value);
    }

    private static Integer layoutSize(String value) {
        // The match is exact and case-sensitive, and null means "not a keyword". A null value
        // throws NullPointerException in this switch.
        switch (value) {
            case "match_parent":
            case "fill_parent":
                return ViewGroup.LayoutParams.MATCH_PARENT;
            case "wrap_content":
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            default:
                return null;
        }
    }

    private static float toPixels(Resources resources, String value) {
        String text = value.trim();
        int unitStart = text.length();
        // Walks back over trailing letters to split the number from the unit: "16dp" splits at
        // index 2 into "16" and "dp", and "12" has no unit and counts as px.
        while (unitStart > 0 && Character.isLetter(text.charAt(unitStart - 1))) {
            unitStart--;
        }
        // Text without a number, such as "dp", leaves an empty string here and throws
        // NumberFormatException.
        float number = Float.parseFloat(text.substring(0, unitStart));
        int unit;
        switch (text.substring(unitStart)) {
            case "":
            case "px":
                unit = TypedValue.COMPLEX_UNIT_PX;
                break;
            case "dp":
            case "dip":
                unit = TypedValue.COMPLEX_UNIT_DIP;
                break;
            case "sp":
                unit = TypedValue.COMPLEX_UNIT_SP;
                break;
            case "pt":
                unit = TypedValue.COMPLEX_UNIT_PT;
                break;
            case "in":
                unit = TypedValue.COMPLEX_UNIT_IN;
                break;
            case "mm":
                unit = TypedValue.COMPLEX_UNIT_MM;
                break;
            default:
                throw new IllegalArgumentException("Unknown dimension: " + value);
        }
        // applyDimension converts with the given display metrics, e.g. "16dp" at density 2.0 gives
        // 32.0 px.
        return TypedValue.applyDimension(unit, number, resources.getDisplayMetrics());
    }

    // ---- named constants

    /** Gravity flags joined by '|', as "center_vertical|end". */
    public static int parseGravity(String value) {
        int gravity = 0;
        // split takes a regex, hence the escaped '|'. Each flag is trimmed and OR-ed in, so
        // "center_vertical|end" gives CENTER_VERTICAL | END.
        for (String flag : value.split("\\|")) {
            switch (flag.trim()) {
                case "top": gravity |= Gravity.TOP; break;
                case "bottom": gravity |= Gravity.BOTTOM; break;
                case "left": gravity |= Gravity.LEFT; break;
                case "right": gravity |= Gravity.RIGHT; break;
                case "start": gravity |= Gravity.START; break;
                case "end": gravity |= Gravity.END; break;
                case "center_vertical": gravity |= Gravity.CENTER_VERTICAL; break;
                case "center_horizontal": gravity |= Gravity.CENTER_HORIZONTAL; break;
                case "center": gravity |= Gravity.CENTER; break;
                case "fill_vertical": gravity |= Gravity.FILL_VERTICAL; break;
                case "fill_horizontal": gravity |= Gravity.FILL_HORIZONTAL; break;
                case "fill": gravity |= Gravity.FILL; break;
                // The message holds the whole value, not just the flag that failed. An empty
                // string yields one empty flag, which also throws here.
                default: throw new IllegalArgumentException("Unknown gravity: " + value);
            }
        }
        return gravity;
    }

    public static int parseVisibility(String value) {
        // Only the three lowercase names are accepted; any other text throws.
        switch (value) {
            case "visible":
                return View.VISIBLE;
            case "invisible":
                return View.INVISIBLE;
            case "gone":
                return View.GONE;
            default:
                throw new IllegalArgumentException("Unknown visibility: " + value);
        }
    }

    public static ImageView.ScaleType parseScaleType(String value) {
        // Names use the camelCase XML forms, e.g. "centerCrop"; "center_crop" throws.
        switch (value) {
            case "matrix": return ImageView.ScaleType.MATRIX;
            case "fitXY": return ImageView.ScaleType.FIT_XY;
            case "fitStart": return ImageView.ScaleType.FIT_START;
            case "fitCenter": return ImageView.ScaleType.FIT_CENTER;
            case "fitEnd": return ImageView.ScaleType.FIT_END;
            case "center": return ImageView.ScaleType.CENTER;
            case "centerCrop": return ImageView.ScaleType.CENTER_CROP;
            case "centerInside": return ImageView.ScaleType.CENTER_INSIDE;
            default: throw new IllegalArgumentException("Unknown scale type: " + value);
        }
    }
}

/*
 * Color helpers: a light-color test based on relative luminance, theme color lookup through
 * Material attributes, and alpha scaling followed by compositing. The class also implements
 * ActivityLifecycleHandler with callbacks that only check their arguments, and exposes two
 * separate shared instances for that use.
 */
package app.sollevik;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

import kotlin.jvm.internal.Intrinsics;

public final class PageHelper implements ActivityLifecycleHandler {

    public static final PageHelper INSTANCE = new PageHelper();
    public static final PageHelper ALT_INSTANCE = new PageHelper();

    /**
     * One three-slot buffer per thread, created lazily and reused by isLightColor, so calls avoid
     * allocation and threads never share it.
     */
    private static final ThreadLocal<double[]> XYZ_CACHE = new ThreadLocal<>();

    public static boolean isLightColor(int color) {
        // A fully transparent color is not treated as light
        if (color == 0) {
            return false;
        }

        ThreadLocal cache = XYZ_CACHE;
        double[] outXyz = (double[]) cache.get();
        if (outXyz == null) {
            outXyz = new double[3];
            cache.set(outXyz);
        }
        // Past the zero check, alpha is ignored; only the three color channels decide the result.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (outXyz.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }

        // Convert sRGB channels to linear values, then to XYZ
        double r = red / 255.0;
        double linearRed = r < 0.04045 ? r / 12.92 : Math.pow((r + 0.055) / 1.055, 2.4);
        double g = green / 255.0;
        double linearGreen = g < 0.04045 ? g / 12.92 : Math.pow((g + 0.055) / 1.055, 2.4);
        double b = blue / 255.0;
        double linearBlue = b < 0.04045 ? b / 12.92 : Math.pow((b + 0.055) / 1.055, 2.4);
        outXyz[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0;
        outXyz[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0;
        outXyz[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0;

        // Normalize Y [0...1]
        double normalizedY = outXyz[1] / 100;

        // Y is relative luminance in 0..1. White gives 1.0, so it is light. Mid grey 128
        // linearizes to about 0.216 per channel, so Y is about 0.22 and the color counts as dark.
        return normalizedY > 0.5;
    }

    public static int resolveThemeColor(Context context, int themeAttrId, int defaultValue) {
        // An attribute that does not resolve returns defaultValue; otherwise the raw data word of
        // the resolved value is returned.
        TypedValue typedValue = MaterialAttributes.resolve(context, themeAttrId);
        if (typedValue == null) {
            return defaultValue;
        }
        return typedValue.data;
    }

    public static int resolveViewThemeColor(View view, int themeAttrId) {
        // Unlike resolveThemeColor there is no fallback: a missing attribute throws, with the
        // view's class name in the message.
        return MaterialAttributes.resolveOrThrow(view.getContext(), themeAttrId, view.getClass().getCanonicalName());
    }

    public static int withAlpha(int destinationColor, int sourceColor, float sourceAlphaPercent) {
        // sourceAlphaPercent multiplies the existing alpha; for example, alpha 255 times 0.4
        // rounds to 102. The scaled source is then drawn over destinationColor, and
        // setAlphaComponent rejects results above 255.
        int targetColor = ColorUtils.setAlphaComponent(sourceColor, Math.round(android.graphics.Color.alpha(sourceColor) * sourceAlphaPercent));
        return ColorUtils.compositeColors(targetColor, destinationColor);
    }

    @Override
    public void onStart(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onStop(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }
}

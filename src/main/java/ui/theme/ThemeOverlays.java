/*
 * Wraps a context in a ThemeContextWrapper when the view's attributes name a materialThemeOverlay,
 * then applies any android:theme or app:theme set on the view on top of that overlay. When there
 * is no overlay, or the context already wraps that same overlay, the original context is returned,
 * so the same overlay is not stacked twice.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.appsflyer.R;

import themed.ThemeContextWrapper;

public final class ThemeOverlays {

    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {com.ralvalor.metronome.R.attr.materialThemeOverlay};

     public static Context wrapWithOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        // A missing overlay attribute reads as 0, which skips wrapping.
        int themeOverlayId = a.getResourceId(0, 0);
        a.recycle();

        final boolean sameContext = context instanceof ThemeContextWrapper && ((ThemeContextWrapper) context).themeResId == themeOverlayId;
        if (themeOverlayId != 0 && !sameContext) {
            ThemeContextWrapper themedContext = new ThemeContextWrapper(context, themeOverlayId);

            // Read android:theme and app:theme from the original context
            TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
            // Indexes 0 and 1 follow the order in themeAttrs: android:theme first, then app:theme.
            int themeId = ta.getResourceId(0, 0);
            int appThemeId = ta.getResourceId(1, 0);
            ta.recycle();

            if (themeId == 0) {
                // Fall back to app:theme when android:theme is not set
                themeId = appThemeId;
            }

            // Passing true as the force flag lets the view's own theme override values the overlay
            // set for the same attributes.
            if (themeId != 0) {
                // Apply the theme to the themed context, overriding any common attributes
                themedContext.getTheme().applyStyle(themeId, true);
            }

            return themedContext;
        }

        return context;
    }
}

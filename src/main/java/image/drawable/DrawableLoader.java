/*
 * Loads a drawable by resource id. It prefers the AppCompat loader, wrapped with the given theme
 * when one is passed, and falls back to the framework Resources lookup. A NoClassDefFoundError
 * switches the AppCompat path off for the rest of the process through a shared volatile flag.
 */
package image.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import compat.AppCompatDrawables;

import content.DrawableResources;

import res.TypedValueCache;

import themed.ThemeContextWrapper;

public final class DrawableLoader {
    /**
     * Cleared once the AppCompat classes prove to be missing, after which every call goes straight
     * to the framework path.
     */
    public static volatile boolean isAppCompatAvailable = true;

    public static Drawable loadDrawable(Context context, Context targetContext, int id, Resources.Theme theme) {
        try {
            if (isAppCompatAvailable) {
                return AppCompatDrawables.getDrawable(theme != null ? new ThemeContextWrapper(targetContext, theme) : targetContext, id);
            }
        } catch (NoClassDefFoundError error) {
            isAppCompatAvailable = false;
        } catch (IllegalStateException e) {
            // An IllegalStateException is rethrown when both contexts share a package name. For
            // another package's context, the DrawableResources loader is tried instead.
            if (context.getPackageName().equals(targetContext.getPackageName())) {
                throw e;
            }
            Object lock = DrawableResources.lock;
            return DrawableResources.ResourceLoader.load(targetContext, id);
        } catch (Resources.NotFoundException ignored) {
        }
        // Reached after a not-found error, a missing-class error or a disabled AppCompat path. A
        // null theme is replaced with the target context's own theme.
        if (theme == null) {
            theme = targetContext.getTheme();
        }
        Resources resources = targetContext.getResources();
        ThreadLocal<TypedValue> typedValue = TypedValueCache.typedValue;
        return resources.getDrawable(id, theme);
    }
}

/*
 * Maps the dynamic_screen_density string resource to a ScreenDensity. The resource is read only on
 * the first call, and the cached text is reused after that.
 */
package screendensity;

import android.content.Context;

import com.ralvalor.metronome.R;

public final class ResourceDensityProvider implements DensityProvider {
    public final Context context;
    public String cachedDensityQualifier;

    public ResourceDensityProvider(Context context) {
        this.context = context;
    }

    @Override
    public final ScreenDensity getScreenDensity() {
        ScreenDensity screenDensity = ScreenDensity.Default;
        // A value read once is kept for the life of this instance, even if the resource would
        // later resolve to different text.
        if (cachedDensityQualifier == null) {
            cachedDensityQualifier = context.getString(R.string.dynamic_screen_density);
        }
        String string = cachedDensityQualifier;

        // Matching is exact and case-sensitive, so any text outside the five listed qualifiers,
        // such as "MDPI", yields Default.
        switch (string) {
            case "":
                return screenDensity;
            case "mdpi":
                return ScreenDensity.Mdpi;
            case "hdpi":
                return ScreenDensity.Hdpi;
            case "xhdpi":
                return ScreenDensity.Xhdpi;
            case "xxhdpi":
                return ScreenDensity.Xxhdpi;
            case "xxxhdpi":
                return ScreenDensity.Xxxhdpi;
            default:
                return screenDensity;
        }
    }
}

/*
 * Reports a screen-density bucket, with Default when no specific bucket applies.
 */
package screendensity;

public interface DensityProvider {
    ScreenDensity getScreenDensity();

    enum ScreenDensity {
        Default,
        Mdpi,
        Hdpi,
        Xhdpi,
        Xxhdpi,
        Xxxhdpi;
    }
}

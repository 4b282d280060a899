/*
 * Static helpers cover subscription period names, boxing primitive classes, sRGB and Lab color
 * math, and reading an audio sample rate from a bit stream. Three shared instances serve as
 * Releaser, InputStreamFactory and SettingsSource. The color constants feed labToArgb, and the
 * static tables are fixed at class load.
 */
package app.billing;

import ads.BitReader;
import ads.Charsets;
import ads.Checks;
import ads.InputStreamFactory;
import ads.Releaser;
import ads.Resource;
import app.graphics.ColorMath;
import app.reflect.ClassContainer;
import app.transform.ClassReference;
import kotlin.jvm.internal.Intrinsics;
import config.ConfigFlag;
import config.ConfigFlags;
import config.SettingsSource;
import flags.FlagProvider;
import org.json.JSONObject;
import subscription.SubscriptionPeriod;

import java.io.ByteArrayInputStream;

public final class MediaUtils implements Releaser, InputStreamFactory, SettingsSource {
    public static final MediaUtils FIRST_INSTANCE;
    public static final MediaUtils SECOND_INSTANCE;
    public static final byte[] NAL_START_CODE;
    public static final int[] SAMPLE_RATES;

    public static final int[] CHANNEL_CONFIG_INDEX;
    public static final MediaUtils THIRD_INSTANCE;
    public static final float[][] ADAPTATION_MATRIX;
    public static final float[][] ADAPTATION_MATRIX_INVERSE;
    public static final float[] WHITE_POINT_D65;
    public static final float[][] SRGB_TO_XYZ;

    static {
        FIRST_INSTANCE = new MediaUtils();
        SECOND_INSTANCE = new MediaUtils();
        NAL_START_CODE = new byte[]{0, 0, 0, 1};
        SAMPLE_RATES = new int[]{96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
                16000, 12000, 11025, 8000, 7350};
        CHANNEL_CONFIG_INDEX = new int[]{0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};
        THIRD_INSTANCE = new MediaUtils();
        ADAPTATION_MATRIX = new float[][]{{0.401288f, 0.650173f, -0.051461f}, {-0.250268f, 1.204414f, 0.045854f}, {-0.002079f, 0.048952f, 0.953127f}};
        // Inverse of ADAPTATION_MATRIX
        ADAPTATION_MATRIX_INVERSE = new float[][]{{1.8620678f, -1.0112547f, 0.14918678f}, {0.38752654f, 0.62144744f, -0.00897398f}, {-0.0158415f, -0.03412294f, 1.0499644f}};
        // CIE D65 standard illuminant white point (Xn, Yn, Zn)
        WHITE_POINT_D65 = new float[]{95.047f, 100.0f, 108.883f};

        // sRGB to XYZ conversion matrix (linear RGB to XYZ)
        SRGB_TO_XYZ = new float[][]{{0.41233894f, 0.35762063f, 0.18051042f}, {0.2126f, 0.7152f, 0.0722f}, {0.01932141f, 0.11916382f, 0.9503448f}};

    }
    /**
     * Picks a label by the largest unit present: any year count gives "year", 5 or more months
     * "halfyear", 2 to 4 "quarter", and 1 "month". A period with no years or months, such as one
     * counted only in days, gives "week". Example: 6 months gives "halfyear".
     */
    public static String getPeriodName(String str) {
        SubscriptionPeriod period = SubscriptionPeriod.parse(str);
        if (period.years >= 1) {
            return "year";
        }
        int months = period.months;
        if (months >= 5) {
            return "halfyear";
        }
        if (months >= 2) {
            return "quarter";
        }
        return months >= 1 ? "month" : "week";
    }
    
    @Override
    public final Object getSettings() {
        ConfigFlag flag = ConfigFlags.SETTINGS_FLAG;
        return FlagProvider.INSTANCE.get().getValue();
    }
    
    @Override
    public final Object toInputStream(JSONObject json){
        // The JSON text is encoded with Charsets.DEFAULT, so readers must decode it with the same
        // charset.
        return new ByteArrayInputStream(json.toString().getBytes(Charsets.DEFAULT));
    }
    
    /**
     * Throws ClassCastException unless obj is a Resource.
     */
    @Override
    public final void release(Object obj){
        ((Resource) obj).release();
    }
    /**
     * Returns the wrapper class for a primitive by matching its type name, and returns any other
     * class unchanged. A null reference fails in checkNotNull. Example: int resolves to
     * Integer.class.
     */
    public static final Class toBoxedClass(ClassReference classReference) {
        Intrinsics.checkNotNull(classReference, "<this>");
        Class jClass = ((ClassContainer) classReference).getJClass();
        if (!jClass.isPrimitive()) {
            return jClass;
        }
        String name = jClass.getName();
        switch (name) {
            case "int":
                return Integer.class;
            case "byte":
                return Byte.class;
            case "long":
                return Long.class;
            case "void":
                return Void.class;
            case "short":
                return Short.class;
            case "boolean":
                return Boolean.class;
            case "double":
                return Double.class;
            case "float":
                return Float.class;
            case "char":
                return Character.class;
            default:
                return jClass;
        }
    }


    /**
     * For l between 1 and 99, fy = (l + 16) / 116, and the X, Y and Z ratios come out equal, so
     * the result is a neutral gray scaled by the white point. Example: l = 50 gives fy ≈ 0.569 and
     * ratios ≈ 0.184, so Y ≈ 18.4.
     */
    public static int labToArgb(float l) {
        // Constants for Lab calculations
        final float EPSILON = 0.008856452f; // 216/24389
        final float KAPPA = 903.2963f;      // 24389/27

        if (l < 1.0f) return 0xFF000000; // Pure black
        if (l > 99.0f) return 0xFFFFFFFF; // Pure white

        float fy = (l + 16) / 116;

        // Calculate Y (Luminance)
        float y = l > 8.0f ? fy * fy * fy : l / KAPPA;

        // X and Z follow from fy alone, as a* and b* are zero
        float cube = fy * fy * fy;
        // fy cubed exceeds EPSILON exactly when l exceeds 8, so this branch agrees with the one
        // chosen for y.
        boolean aboveEpsilon = cube > EPSILON;
        float xr = aboveEpsilon ? cube : (fy * 116 - 16) / KAPPA;
        float zr = aboveEpsilon ? cube : (fy * 116 - 16) / KAPPA;

        // Scale back to D65 reference white point
        return ColorMath.argbFromXyz(xr * WHITE_POINT_D65[0], y * WHITE_POINT_D65[1], zr * WHITE_POINT_D65[2]);
    }

    /**
     * Example: 255 becomes 1.0 and decodes to 100. For 10, the value is about 0.039, below the
     * threshold, so it is divided by 12.92 to give about 0.30.
     */
    public static float channelToLinear(int channel) {
        // Convert to 0-1 range
        float value = channel / 255f;

        // Apply gamma decoding as per sRGB standard
        if (value <= 0.04045f) {
            value = value / 12.92f;
        } else {
            value = (float) Math.pow((value + 0.055f) / 1.055f, 2.4f);
        }

        // Scale to 0-100 range
        return value * 100f;
    }

    /**
     * Evaluates to about 18.42, the same Y that labToArgb produces for l = 50.
     */
    public static float middleGrayLuminance() {
        // Y of middle gray, L* = 50
        return (float) Math.pow((50.0f + 16.0) / 116.0, 3.0) * 100.0f;
    }

    /**
     * A 4-bit index selects the rate: 15 means a literal 24-bit rate follows, 0 to 12 look up
     * SAMPLE_RATES, and 13 or 14 fail checkArgument. Example: index 3 gives 48000.
     */
    public static int readSampleRate(BitReader reader) {
        int index = reader.readBits(4);
        int sampleRate;
        if (index == 15) {
            sampleRate = reader.readBits(24);
        } else {
            Checks.checkArgument(index < 13);
            sampleRate = SAMPLE_RATES[index];
        }
        return sampleRate;
    }
}

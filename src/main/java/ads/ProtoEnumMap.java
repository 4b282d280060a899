/*
 * The static initializer builds an int table sized to the number of LiteMessage.Method values. It
 * gives slots 0 to 6 the case numbers 6, 7, 3, 1, 2, 4 and 5, and any further slots stay 0. Each
 * store catches NoSuchFieldError, so a failed entry does not stop the rest.
 */
package ads;

public final class ProtoEnumMap {
    public static final int[] ordinals = new int[LiteMessage.Method.allOrdinals().length];

    static {
        try {
            ProtoEnumMap.ordinals[3] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            ProtoEnumMap.ordinals[4] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            ProtoEnumMap.ordinals[2] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            ProtoEnumMap.ordinals[5] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            ProtoEnumMap.ordinals[6] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            ProtoEnumMap.ordinals[0] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            ProtoEnumMap.ordinals[1] = 7;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
    }
}

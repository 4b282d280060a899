/*
 * Maps a store code to its constant name.
 */
package ads;

/**
 * Names of the store codes of BaseConfig.versionCode (1 Google Play, 2 Huawei AppGallery).
 */
public final class StoreNames {
    private StoreNames() {
    }

    public static String nameOf(int storeCode) {
        switch (storeCode) {
            case 1:
                return "GOOGLE_PLAY";
            case 2:
                return "HUAWEI_APP_GALLERY";
            default:
                // Any other code, 0 included, returns the four-letter text "null", never a null
                // reference.
                return "null";
        }
    }
}

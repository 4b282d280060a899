/*
 * One getter, getLocaleTag(), giving the locale as a String tag.
 */
package app.locale;

public interface DeviceLanguageManager {
    String getLocaleTag();
}

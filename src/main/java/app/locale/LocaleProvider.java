/*
 * Builds a language-country tag from the app's current configuration on first request and returns
 * that cached string on every later call.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.RequiresApi;

import java.util.Locale;

public final class LocaleProvider implements DeviceLanguageManager {
    public String cachedLocale;
    public final Context context;

    @Override
    public final String getLocaleTag() {
        // Computed once per instance; configuration changes after the first call are not
        // reflected.
        if (this.cachedLocale == null) {
            final Configuration conf = this.context.getResources().getConfiguration();
            // From API 24 the first entry of the ordered locale list is used; older versions read
            // the single configuration locale. E.g. English in the US gives "en-US".
            final Locale tempLocale = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? this.firstLocaleFromConf(conf) : conf.locale;
            this.cachedLocale = tempLocale.getLanguage() + '-' + tempLocale.getCountry();
        }

        return this.cachedLocale;
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private Locale firstLocaleFromConf(Configuration conf) {
        final LocaleList orderedLocaleList = conf.getLocales();
        return orderedLocaleList.isEmpty() ? conf.locale : orderedLocaleList.get(0);
    }

    public LocaleProvider(final Context context) {
        this.context = context;
    }
}

/*
 * Abstracts the object that backs an ad view, so callers can attach a view, report events and
 * drive its lifecycle without knowing the implementation.
 */
package ads;

import android.view.View;

import java.util.Map;

public interface AdViewDelegate {
    void setContentUrl(String string);

    String[] filterAssetNames(String[] strings);

    void destroy();

    void resume();

    void attachView(View view);

    void recordEvent(String eventName, Map<String, String> params, int impression);

    boolean isReady();

    DelegateCallback getCallback();
}

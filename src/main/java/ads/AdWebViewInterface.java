/*
 * Contract for an ad web view that loads pages and script, exchanges messages, and can be
 * destroyed and queried.
 */
package ads;

import androidx.fragment.app.e0_2;

public interface AdWebViewInterface extends AdWebViewBase {
    void attachFragment(e0_2 fragment);
    WebViewHost getWebView();

    void destroy();

    boolean isDestroyed();

    void loadUrl(String url);

    void evaluateJavascript(String javascript);

    void postMessage(String message);

}

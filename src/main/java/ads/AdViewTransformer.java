/*
 * Turns an ad response into a rendered web view component; the transform input is ignored.
 * transform resolves the ad size from the loader's context and the response's size specs, creates
 * a web view of that size, wraps it in a component built from the request config and response,
 * binds the view, and starts loading the response's URL and body.
 */
package ads;

import sizing.AdSizes;

public final class AdViewTransformer implements AsyncTransform {
    public final BannerAdLoader loader;
    public final AdRequestConfig config;
    public final AdResponse adRequest;

    public AdViewTransformer(BannerAdLoader loader, AdRequestConfig config,
                             AdResponse adRequest) {
        this.loader = loader;
        this.config = config;
        this.adRequest = adRequest;
    }

    @Override
    public final FutureResult transform(Object input) throws AdRenderException {
        final AdComponent contentFrame;
        final BannerAdLoader loader = this.loader;
        AdRequestConfig contentFrameConfig = this.config;
        AdResponse adRequest = this.adRequest;

        // The resolved size drives both the web view's dimensions and the size description handed
        // to the ViewSpec.
        AdSizeSpec adSize = AdSizes.resolve(loader.context, adRequest.sizeSpecs);
        final AdWebView adView = loader.webViewFactory.create(adSize, false);
        contentFrame = loader.componentFactory.create(new RequestContext(contentFrameConfig, adRequest, null), new ViewSpec(
                adView.getView(), adView, AdSizes.describe(adSize), adRequest.sizeOption));
        contentFrame.getViewBinder().bind(adView, false);
        EventEmitter iSender = contentFrame.getEventSource();
        final WebViewEventListener adInteractionHandler = new WebViewEventListener(adView);
        // The listener is attached before the page load starts in the return statement, and runs
        // on the callback executor.
        iSender.addListener(adInteractionHandler, AdExecutors.callbackExecutor);
        contentFrame.getViewBinder();

        RenderSpec adSizes = adRequest.renderSpec;
        // The load future and a ComponentResultMapper for this component go to FutureUtils.chain
        // on the same callback executor used by the listener.
        return FutureUtils.chain(WebViewLoader.load(adView, adSizes
                .url, adSizes.body), new ComponentResultMapper(contentFrame), AdExecutors.callbackExecutor);
    }
}

/*
 * Forwards each configuration change notification to its PageController, which recomputes and
 * publishes the page state.
 */
package app.sollevik;

import app.sollevik.sync.DynamicConfigurationSynchronizer;

public final class DynamicConfigListener implements DynamicConfigurationSynchronizer.Listener {
    public final PageController pageHost;

    public DynamicConfigListener(PageController pageController) {
        this.pageHost = pageController;
    }

    @Override
    public final void onChanged() {
        this.pageHost.updateState();
    }
}

/*
 * Builds an AdComponent on demand from four injected providers. Each get call reads every provider
 * at that moment and passes the four results, in a fixed order, into a new AdComponent. Nothing is
 * cached here, so two calls yield two distinct component objects.
 */
package ads;

public final class AdComponentFactory implements InstanceFactory {
    public final InstanceProvider<AdFactory> adFactoryProvider;
    public final InstanceProvider<AdRequestInfo> requestInfoProvider;
    public final InstanceProvider<AdSettings.Entry> adProvider;
    public final InstanceProvider<AdEventTracker> trackerProvider;

    public AdComponentFactory(InstanceProvider<AdFactory> adFactoryProvider, InstanceProvider<AdRequestInfo> requestInfoProvider, InstanceProvider<AdSettings.Entry> adProvider, InstanceProvider<AdEventTracker> trackerProvider) {
        this.adFactoryProvider = adFactoryProvider;
        this.requestInfoProvider = requestInfoProvider;
        this.adProvider = adProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public final Object get() {
        return new AdComponent(adFactoryProvider.get(), requestInfoProvider.get(), adProvider.get(), trackerProvider.get());
    }
}

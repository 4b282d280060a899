/*
 * Builds an AdLoadPipeline for ad type AdT on each get call. It reads the request factory, error
 * reporter, executor source and fetcher providers at that moment and passes them in that order.
 * The type parameter ties the fetcher's AdT to the pipeline's, although get returns the pipeline
 * as a plain Object.
 */
package ads;

public final class AdLoaderFactory<AdT> implements InstanceFactory {
    public final InstanceProvider<AdRequestFactory> requestFactory;
    public final InstanceProvider<ErrorReporter> errorReporter;
    public final InstanceProvider<ExecutorSource> executorProvider;
    public final InstanceProvider<AdFetcher<AdT>> loaderProvider;

    public AdLoaderFactory(InstanceProvider<AdRequestFactory> requestFactory, InstanceProvider<ErrorReporter> errorReporter, InstanceProvider<ExecutorSource> executorProvider, InstanceProvider<AdFetcher<AdT>> loaderProvider) {
        this.requestFactory = requestFactory;
        this.errorReporter = errorReporter;
        this.executorProvider = executorProvider;
        this.loaderProvider = loaderProvider;
    }

    @Override
    public final Object get() {
        return new AdLoadPipeline<>(requestFactory.get(), errorReporter.get(), executorProvider.get(), loaderProvider.get());
    }
}

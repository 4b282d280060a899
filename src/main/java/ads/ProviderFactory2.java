/*
 * Contract for factories that report their product class and build a P from a ProviderGroup<P>.
 */
package ads;

public interface ProviderFactory2<P> {
    public Class<P> type();
    public P create(ProviderGroup<P> group);
}

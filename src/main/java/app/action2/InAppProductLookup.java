package app.action2;

import app.action.InjectBillingTextAction.BillingProductProvider;
import app.flow2.InAppProduct;
import checks.NullChecks;

/**
 * Adapts the binder's ProductProvider to BillingProductProvider. The provider's result, including
 * null, is returned unchanged.
 */
public final class InAppProductLookup implements BillingProductProvider {

	public final ActionBinder binder;

	@Override
	public final InAppProduct findProduct(CharSequence sku) {
		NullChecks.checkParameter(sku, "sku");
		return this.binder.inAppProvider.findProduct(sku);
	}

	public InAppProductLookup(ActionBinder binder) {
		this.binder = binder;
	}
}

/*
 * Adapts the binder's ProductProvider to the BillingProductProvider type that
 * InjectBillingTextAction's replacer expects. Each sku lookup is forwarded unchanged, and a null
 * result comes back as null.
 */
package app.action2;

import app.action.InjectBillingTextAction.BillingProductProvider;
import app.flow2.InAppProduct;
import kotlin.jvm.internal.Intrinsics;

public final class InAppProductLookup implements BillingProductProvider {

	public final ActionBinder binder;

	@Override
	public final InAppProduct findProduct(CharSequence sku) {
		Intrinsics.checkNotNullParameter(sku, "sku");
		return this.binder.inAppProvider.findProduct(sku);
	}

	public InAppProductLookup(ActionBinder binder) {
		this.binder = binder;
	}
}

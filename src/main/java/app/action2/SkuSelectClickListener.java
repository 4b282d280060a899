/*
 * Turns a click on an AnalyticsEventAction into a product analytics event, logs it, then executes
 * the action. A payload without the select_sku: prefix becomes a plain ProductEvent. With the
 * prefix, the remainder is the sku: no_sku gives a SimpleProductEvent, and any other value is
 * looked up to build a PricedProductEvent carrying the product's currency code.
 */
package app.action2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.action.AnalyticsEventAction;
import app.action.executor.ExecutionListener;
import app.action2.ActionBinder.ProductProvider;
import app.flow2.AnalyticsSink;
import app.flow2.InAppProduct;
import kotlin.text.StringsKt;
import viewfactory.DebouncedClickListener;

import java.util.regex.Pattern;

public final class SkuSelectClickListener extends DebouncedClickListener {

	public final ActionBinder binder;
	public final InstallationContext context;
	public final AnalyticsEventAction action;

	@Override
	public final void onDebouncedClick(View view) {
		Intrinsics.checkNotNullParameter(view, "v");
		ExecutionListener.ExecutionContext flawedContext = ActionBinder.createExecutionContext(
			binder, context, 0, 2, null
		);
		String eventPayload = action.eventPayload;
		ProductProvider productProvider = binder.inAppProvider;
		AnalyticsSink.ProductEvent analyticsProductEvent;
		Intrinsics.checkNotNullParameter(eventPayload, "eventPayloadBrut");
		Intrinsics.checkNotNullParameter(productProvider, "inAppProvider");
		// The false argument makes the prefix test case-sensitive.
		if (!StringsKt.startsWith(eventPayload, "select_sku:", false)) {
			analyticsProductEvent = new AnalyticsSink.ProductEvent(eventPayload);
		} else {
			Pattern pattern = Pattern.compile("select_sku:");
			Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
			// Removes the first match, which the test above places at the start: select_sku:abc
			// leaves abc. The pattern contains no regex metacharacters, so it matches literally.
			String sku = pattern.matcher(eventPayload).replaceFirst("");
			Intrinsics.checkNotNullExpressionValue(sku, "nativePattern.matcher(in\u2026replaceFirst(replacement)");
			if (Intrinsics.areEqual("no_sku", sku)) {
				analyticsProductEvent = new AnalyticsSink.SimpleProductEvent(eventPayload);
			} else {
				InAppProduct inAppProduct = productProvider.findProduct(sku);
				// An unknown sku throws here, before anything is logged or executed.
				if (inAppProduct == null) {
					throw new IllegalStateException(
						Intrinsics.stringPlus("InApp or Subs not found for sku: ", sku)
					);
				}
				// The full payload, prefix included, is kept alongside the extracted sku.
				analyticsProductEvent = new AnalyticsSink.PricedProductEvent(eventPayload, sku, inAppProduct.currencyCode);
			}
		}
		AnalyticsSink.AllLayersData placement = new AnalyticsSink.AllLayersData(binder.placementRequest);
		binder.navigator.logProductEvent(placement, binder.pageContainerUuid, analyticsProductEvent);
		binder.actionExecutor.onExecute(action, flawedContext);
	}

	public SkuSelectClickListener(ActionBinder binder, InstallationContext context, AnalyticsEventAction action) {
		super();
		this.binder = binder;
		this.context = context;
		this.action = action;
	}
}

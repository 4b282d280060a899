/*
 * Tests store-page building blocks under a plain Application, so the app's own start does not run.
 * It checks that the billing-text action, read from view attributes, fills price placeholders
 * either from a product or from its defaults, and that XmlViewInflater resolves drawable
 * references written in an XML string.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvalor.metronome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.action.InjectBillingTextAction;
import app.flow2.InAppProduct;
import app.flow2.SubscriptionInAppProduct;
import view.inflate.XmlViewInflater;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorePageActionsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void billingPlaceholdersComeFromTheProductElseFromThePageDefaults() {
        // The attribute set gives the action its target, sku and fallback texts. onFinishInflate
        // is called by hand because the view is constructed directly rather than inflated.
        SolleVikInjectBillingTextActionView view = new SolleVikInjectBillingTextActionView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ds_target, "@id/ds_store_price")
                .addAttribute(R.attr.ds_injectBillingTextSku, "sku-yearly")
                .addAttribute(R.attr.ds_injectBillingTextDefaultPriceWithCurrency, "49.99 €")
                .addAttribute(R.attr.ds_injectBillingTextDefaultSubscriptionDuration, "P1Y")
                .addAttribute(R.attr.ds_injectBillingTextDefaultSubscriptionFreeTrialPeriod, "P1W")
                .build());
        view.onFinishInflate();
        InjectBillingTextAction action = (InjectBillingTextAction) view.getAction();
        TextView price = new TextView(context);

        price.setText("[IAP_PRICE] / [SUBSCRIPTION_PERIOD], [NB_DAYS_FREE_TRIAL] days free");
        // With no product, the defaults fill in: P1Y shows as year, and the ISO 8601 week P1W
        // shows as 7 trial days.
        fill(action, price, null);
        assertEquals("49.99 € / year, 7 days free", price.getText().toString());

        price.setText("[IAP_PRICE] a year, [IAP_PRICE_SUBSCRIPTION_DISPLAYED_BY_MONTH] a month");
        // A product for the sku overrides the defaults. Its own price string is kept as given,
        // while the per-month figure, 48 over 12 months, is expected as €4.00 in a different
        // format.
        fill(action, price, new SubscriptionInAppProduct("sku-yearly", "EUR", 48f, "48,00 €", 7, 5, "year"));
        assertEquals("48,00 € a year, €4.00 a month", price.getText().toString());
    }

    @Test
    public void drawableReferencesGiveTheViewThoseDrawables() {
        FrameLayout root = new FrameLayout(context);
        // One drawable is named as @drawable/name and the other by its numeric resource id after
        // @, and both must resolve to StateListDrawable resources.
        new XmlViewInflater(context).inflateFromString("<FrameLayout xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " android:foreground=\"@drawable/game_pad_red\" android:background=\"@" + R.drawable.game_pad_blue + "\" />", root);
        FrameLayout page = (FrameLayout) root.getChildAt(0);
        assertTrue(page.getForeground() instanceof StateListDrawable);
        assertTrue(page.getBackground() instanceof StateListDrawable);
    }

    private static void fill(InjectBillingTextAction action, TextView view, InAppProduct product) {
        // The lookup ignores the sku it receives and returns product, so passing null exercises
        // the fallback to the action's defaults.
        InjectBillingTextAction.replacer.replacePlaceholders(view, sku -> product, action.sku,
                action.defaultPriceWithCurrency, action.defaultSubscriptionDuration, action.defaultSubscriptionFreeTrialPeriod);
    }
}

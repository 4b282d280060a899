package com.ralvalor.android.sdk.dynamic_screen.view_action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikBooleanFilterValueView;
import com.ralvalor.metronome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.action.PurchaseSkuAction;
import app.action.StopAction;
import filter.KeyValueFilter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionViewAttributesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void actionViewsBuildTheirActionsFromTheLayoutAttributes() {
        SolleVikBuyActionView buy = new SolleVikBuyActionView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ds_target, "@id/ds_store_buy")
                .addAttribute(R.attr.ds_buyActionSku, "sku-monthly")
                .addAttribute(R.attr.ds_buyActionConsumeDirectly, "true")
                .build());
        buy.onFinishInflate();
        PurchaseSkuAction purchase = (PurchaseSkuAction) buy.getAction();
        assertEquals(R.id.ds_store_buy, purchase.viewId);
        assertEquals("sku-monthly", purchase.sku);
        assertTrue(purchase.enabled);

        SolleVikHideActionView hide = new SolleVikHideActionView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ds_target, "@id/ds_store_free_banner")
                .build());
        hide.addView(new SolleVikBooleanFilterValueView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ds_key, "@string/ds_user_is_premium")
                .addAttribute(R.attr.ds_value, "val_true")
                .build()));
        hide.onFinishInflate();
        StopAction stop = (StopAction) hide.getAction();
        KeyValueFilter filter = (KeyValueFilter) stop.filter;
        assertEquals(R.id.ds_store_free_banner, stop.viewId);
        assertEquals(context.getString(R.string.ds_user_is_premium), filter.key);
        assertSame(KeyValueFilter.MatchMode.TRUE, filter.matchMode);
    }
}

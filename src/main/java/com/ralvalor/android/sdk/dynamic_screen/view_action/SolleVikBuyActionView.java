/*
 * Declares a purchase step for an inflated screen. The attributes supply the target resource id,
 * the SKU string and a consume-directly flag. onFinishInflate packs these with the child action
 * candidates and the child filter into one PurchaseSkuAction. The setters can override the
 * attribute values, but only before inflation finishes, because the action takes the field values
 * at that moment. getAction throws until then.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.PurchaseSkuAction;

import java.util.List;

/**
 * This view wraps a buy action.
 *
 * Its child filter and action views define the action's filter and next action candidates.
 */
public class SolleVikBuyActionView extends ViewGroup implements SolleVikActionView {

//  region -- Attrs
    public static final String ds_buyActionTarget = "ds_target";

    /**
     * These names describe the layout attributes, but extractAttrs reads the values by index from
     * the styleable array, not by these strings.
     */
    public static final String ds_buyActionConsumeDirectly = "ds_buyActionConsumeDirectly";

    public static final String ds_buyActionSku = "ds_buyActionSku";
//  endregion -- Attrs

    private PurchaseSkuAction action;

    /**
     * Stays 0 when the target attribute is absent.
     */
    private int targetResId;

    /**
     * False both here and as the getBoolean fallback, so an absent attribute leaves direct
     * consumption off.
     */
    private boolean consumeDirectly = false;

    /**
     * Null when the layout gives no SKU; passed to the action unchanged.
     */
    private String sku;

    public SolleVikBuyActionView(Context context) {
        super(context);
        extractAttrs(context, null, 0);
    }

    public SolleVikBuyActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttrs(context, attrs, 0);
    }

    public SolleVikBuyActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttrs(context, attrs, defStyleAttr);
    }

    /**
     * Reads index 0 as the flag, index 1 as the SKU and index 2 as the target. With null attrs
     * each read returns its default: false, null and 0.
     */
    private void extractAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ActionViewAttributes.buyActionView, defStyleAttr, 0);
        targetResId = typedArray.getResourceId(2, 0);
        sku = typedArray.getString(1);
        consumeDirectly = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    @Override
    public Action getAction() {
        // The action is set only in onFinishInflate; calling before that throws rather than
        // returning null.
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }

        return action;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        final List<View> children = SolleVikActionViewUtils.collectChildren(this);
        // This constructor takes the candidate list before the filter, the reverse of
        // ChainedAction.
        action = new PurchaseSkuAction(
                targetResId,
                sku,
                consumeDirectly,
                SolleVikActionViewUtils.extractNextActionCandidates(children),
                SolleVikActionViewUtils.extractFilter(children)
        );
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // XXX: Do nothing here, the view itself has no use
    }

    public void setTargetResId(int targetResId) {
        this.targetResId = targetResId;
    }

    /**
     * Like the other setters, this affects only an action built after the call.
     */
    public void setConsumeDirectly(boolean shouldConsumeDirectly) {
        this.consumeDirectly = shouldConsumeDirectly;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}

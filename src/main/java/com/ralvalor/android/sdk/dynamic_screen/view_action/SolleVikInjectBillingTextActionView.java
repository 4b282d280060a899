package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.InjectBillingTextAction;

import subscription.SubscriptionPeriod;

import java.util.List;


/**
 * Once inflated, it turns the SKU, the fallback price, duration and trial texts, the target id and
 * a filter taken from the child views into an InjectBillingTextAction.
 */
public class SolleVikInjectBillingTextActionView extends ViewGroup implements SolleVikActionView {
  public static final String ds_injectBillingTextTarget = "ds_target";
  public static final String ds_injectBillingTextDefaultSubscriptionDuration = "ds_injectBillingTextDefaultSubscriptionDuration";
  public static final String ds_injectBillingTextDefaultPriceWithCurrency = "ds_injectBillingTextDefaultPriceWithCurrency";
  public static final String ds_injectBillingTextDefaultSubscriptionFreeTrialPeriod = "ds_injectBillingTextDefaultSubscriptionFreeTrialPeriod";
  public static final String ds_injectBillingTextSku = "ds_injectBillingTextSku";

  private InjectBillingTextAction action;

  private String sku;
  private String defaultPriceWithCurrency;
  private String defaultSubscriptionDuration;
  private String defaultSubscriptionFreeTrialPeriod;
  private int targetResId;

  public SolleVikInjectBillingTextActionView(Context context) {
    super(context);
    extractAttrs(context, null, 0);
  }

  public SolleVikInjectBillingTextActionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    extractAttrs(context, attrs, 0);
  }

  public SolleVikInjectBillingTextActionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    extractAttrs(context, attrs, defStyleAttr);
  }

  private void extractAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
    TypedArray a = context.obtainStyledAttributes(attrs, ActionViewAttributes.injectBillingTextActionView, defStyleAttr, 0);
    // Indices are positions in the styleable array: target 4, sku 3, price 0, duration 1, trial 2.
    targetResId = a.getResourceId(4, 0);
    sku = a.getString(3);
    defaultPriceWithCurrency = a.getString(0);
    final String subscriptionDuration = a.getString(1);
    if(subscriptionDuration != null) {
      // Stored as converted by SubscriptionPeriod.periodName, not as the raw attribute. An absent
      // attribute leaves it null.
      defaultSubscriptionDuration = SubscriptionPeriod.periodName(subscriptionDuration);
    } else {
      defaultSubscriptionDuration = null;
    }
    final String subscriptionFreeTrialPeriod = a.getString(2);
    if(subscriptionFreeTrialPeriod != null) {
      // Only the number of days of the parsed period is kept, as decimal text. "P3D"
      // becomes "3".
      defaultSubscriptionFreeTrialPeriod = Integer.toString(SubscriptionPeriod.parse(subscriptionFreeTrialPeriod).days());
    } else {
      defaultSubscriptionFreeTrialPeriod = null;
    }

    a.recycle();
  }

  @Override
  public Action getAction() {
    if (action == null) {
      throw new IllegalStateException("getAction should be called after inflate");
    }
    return action;
  }

  @Override
  public void onLayout(boolean b, int i, int i1, int i2, int i3) {
    // Nothing to do here
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();

    List<View> childStuffs = SolleVikActionViewUtils.collectChildren(this);

    // All values are captured here, so a setter called after inflation does not change the action.
    action = new InjectBillingTextAction(targetResId, sku, defaultPriceWithCurrency, defaultSubscriptionDuration, defaultSubscriptionFreeTrialPeriod, SolleVikActionViewUtils.extractFilter(childStuffs));
  }

  /**
   * Set the id of the view targeted by the action.
   *
   * @param targetResId The id to set.
   */
  public void setTargetResId(int targetResId) {
    this.targetResId = targetResId;
  }

  /**
   * Sets the sku.
   *
   * @param sku The sku.
   */
  public void setSku(String sku) {
    this.sku = sku;
  }

  /**
   * Sets the default price for fallback.
   *
   * @param defaultPriceWithCurrency The price with currency.
   */
  public void setDefaultPriceWithCurrency(String defaultPriceWithCurrency) {
    this.defaultPriceWithCurrency = defaultPriceWithCurrency;
  }

  /**
   * Sets the default subscription duration for fallback.
   *
   * @param subscriptionDuration The subscription duration.
   */
  public void setDefaultSubscriptionDuration(String subscriptionDuration) {
    // Converted the same way as the attribute, but without the null check that extractAttrs makes.
    defaultSubscriptionDuration = SubscriptionPeriod.periodName(subscriptionDuration);
  }

  /**
   * Sets the default subscription free trial duration for fallback.
   *
   * @param freeTrialPeriod The free trial duration.
   */
  public void setDefaultSubscriptionFreeTrialPeriod(String freeTrialPeriod) {
    // Keeps only the period's days as text, like the attribute path, without the null check that
    // extractAttrs makes.
    defaultSubscriptionFreeTrialPeriod = Integer.toString(SubscriptionPeriod.parse(freeTrialPeriod).days());
  }
}

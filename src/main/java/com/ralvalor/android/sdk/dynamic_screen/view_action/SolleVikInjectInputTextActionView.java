/*
 * Reads a target view id from the injectInputTextActionView attributes at construction and, when
 * inflation finishes, builds an InjectInputTextAction from it and a filter derived from the child
 * views; getAction throws until then.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.InjectInputTextAction;

import java.util.List;

public class SolleVikInjectInputTextActionView extends ViewGroup implements SolleVikActionView {
  public static final String ds_inputTextActionTarget = "ds_target";
  /**
   * Null before onFinishInflate and set once there.
   */
  private InjectInputTextAction action;

  private int targetResId;

  public SolleVikInjectInputTextActionView(Context context) {
    super(context);
    extractAttributes(context, null, 0);
  }

  public SolleVikInjectInputTextActionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    extractAttributes(context, attrs, 0);
  }

  public SolleVikInjectInputTextActionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    extractAttributes(context, attrs, defStyleAttr);
  }

  private void extractAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
    TypedArray a = context.obtainStyledAttributes(attrs, ActionViewAttributes.injectInputTextActionView, defStyleAttr, 0);
    // Index 0 of the styleable array; getResourceId returns 0 when the attribute is absent or
    // attrs is null.
    targetResId = a.getResourceId(0, 0);
    a.recycle();
  }

  @Override
  public Action getAction() {
    if (action == null) {
      throw new IllegalStateException("getAction should be called after inflate");
    }
    return action;
  }


  /**
   * Lays out no children; they only feed the filter.
   */
  @Override
  public void onLayout(boolean b, int i, int i1, int i2, int i3) {
    // Nothing to do here
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();

    List<View> childStuffs = SolleVikActionViewUtils.collectChildren(this);

    // Captures targetResId as it is now, so setTargetResId must come earlier to matter.
    action = new InjectInputTextAction(targetResId, SolleVikActionViewUtils.extractFilter(childStuffs));
  }

  /**
   * Has no effect on an action that already exists.
   */
  public void setTargetResId(int targetResId) {
    this.targetResId = targetResId;
  }
}

/*
 * Defers a findViewById call: invoke returns whatever view the stored activity currently has for
 * the stored id. This lets it back a Kotlin lazy that is created before any layout is set.
 */
package com.ralvalor.android.sdk.dynamic_screen.internal.page_container_activity;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

import app.reflect.LambdaBase;

public final class ActivityViewProvider extends LambdaBase implements Function0
{
  public final int viewId;

  public final Activity activity;

  public ActivityViewProvider(Activity activity, int viewId)
  {
    super();
    this.activity = activity;
    this.viewId = viewId;
  }

  @Override
  public Object invoke()
  {
    return activity.findViewById(viewId);
  }
}

/*
 * Implements PageNavigator by keeping a list of listeners and handing page opening to the Starter
 * given at construction. The activity and request are null-checked before they are forwarded.
 */
package app.navigation;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.CopyOnWriteArrayList;

import app.sollevik.placement.PlacementRequest;

import app.navigation2.ScreenNavigator;

public final class PageNavigatorDelegate
  implements PageNavigator
{
  public final Starter delegate;
  /**
   * A copy-on-write list, so adding or removing a listener never disturbs a traversal already
   * under way.
   */
  public final CopyOnWriteArrayList<PageNavigator.Listener> listeners;
  
  public PageNavigatorDelegate(Starter starter)
  {
    this.delegate = starter;
    this.listeners = new CopyOnWriteArrayList<>();
  }
  
  @Override
  public void addListener(PageNavigator.Listener listener)
  {
    Intrinsics.checkNotNull(listener, "listener");
    // A listener already present, as judged by equals, is not added a second time.
    if (this.listeners.contains(listener)) {
      return;
    }
    this.listeners.add(listener);
  }
  
  @Override
  public void openPage(Activity activity, PlacementRequest placementRequest, ScreenNavigator.ExitBehavior exitBehavior)
  {
    Intrinsics.checkNotNull(activity, "activity");
    Intrinsics.checkNotNull(placementRequest, "placementRequest");
    this.delegate.openPage(activity, placementRequest, exitBehavior);
  }
  
  @Override
  public void removeListener(PageNavigator.Listener listener)
  {
    Intrinsics.checkNotNull(listener, "listener");
    // Removing a listener that is not present does nothing.
    this.listeners.remove(listener);
  }
  
  public static abstract interface Starter
  {
    public abstract void openPage(Activity activity, PlacementRequest placementRequest, ScreenNavigator.ExitBehavior exitBehavior);
  }
}

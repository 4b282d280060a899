/*
 * Declares page navigation: opening a page for a placement request, plus adding and removing
 * listeners.
 */
package app.navigation;

import android.app.Activity;

import app.sollevik.placement.PlacementRequest;

import app.navigation2.ScreenNavigator;

public abstract interface PageNavigator
{
  public abstract void addListener(Listener listener);
  
  public abstract void openPage(Activity activity, PlacementRequest placementRequest, ScreenNavigator.ExitBehavior exitBehavior);
  
  public abstract void removeListener(Listener listener);
  
  public static abstract class Listener {}
}

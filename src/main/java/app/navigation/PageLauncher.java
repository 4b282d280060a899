/*
 * Combines index-precondition helpers with a Starter that opens a page by launching
 * PageContainerActivity. Each check returns the index when it is valid and otherwise throws
 * IndexOutOfBoundsException with a message naming the failing value. The inclusive-bound cases
 * share positionErrorMessage. A negative size combined with a non-negative index throws
 * IllegalArgumentException instead.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_activity.PageContainerActivity;
import com.ralvalor.metronome.R;

import kotlin.jvm.internal.Intrinsics;

import app.sollevik.placement.PlacementRequest;

import app.navigation2.ScreenNavigator;

public final class PageLauncher
  implements PageNavigatorDelegate.Starter
{
  public static final PageLauncher INSTANCE = new PageLauncher();
  public static final PageLauncher SHARED = new PageLauncher();
  
  // Returns the index if it lies in [0, size), otherwise throws.
  public static int checkElementIndex(int index, int size)
  {
    if (index >= 0 && index < size) {
      return index;
    }
    String message;
    // The negative-index message wins even when size is also negative. For example, index 5 with
    // size 5 gives "index (5) must be less than size (5)".
    if (index >= 0)
    {
      if (size < 0)
      {
        String sizeMessage = "negative size: " + size;
        throw new IllegalArgumentException(sizeMessage);
      }
      message = String.format("%s (%s) must be less than size (%s)", "index", index, size);
    }
    else
    {
      message = String.format("%s (%s) must not be negative", "index", index);
    }
    throw new IndexOutOfBoundsException(message);
  }
  
  /**
   * Builds the message for an index already known to lie outside [0, size]. For example, 6 with
   * size 5 gives "index (6) must not be greater than size (5)". When the index is non-negative and
   * the size negative, it throws instead of returning.
   */
  public static String positionErrorMessage(int index, int size, String description)
  {
    if (index < 0) {
      return String.format("%s (%s) must not be negative", description, index);
    }
    if (size < 0) {
      throw new IllegalArgumentException("negative size: " + size);
    }
    return String.format("%s (%s) must not be greater than size (%s)", description, index, size);
  }
  
  public static void setLifecycleOwner(View view, LifecycleOwner owner)
  {
    // Replaces any tag the view holds under the lifecycle owner id.
    view.setTag(R.id.view_tree_lifecycle_owner, owner);
  }
  
  // Returns the index if it lies in [0, size], otherwise throws.
  public static int checkPositionIndex(int index, int size)
  {
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(positionErrorMessage(index, size, "index"));
    }
    return index;
  }
  
  public static void checkPositionIndexes(int start, int end, int size)
  {
    if (start < 0 || end < start || end > size) {
      // Reports the first problem found: start outside [0, size], then end outside it, then end
      // before start. For example, start 3, end 2, size 5 gives "end index (2) must not be less
      // than start index (3)".
      throw new IndexOutOfBoundsException(start >= 0 && start <= size
              ? end >= 0 && end <= size
              ? String.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(end),
              Integer.valueOf(start)) : positionErrorMessage(end, size, "end index") : positionErrorMessage(start, size, "start index"));
    }
  }
  
  @Override
  public void openPage(Activity activity, PlacementRequest placementRequest, ScreenNavigator.ExitBehavior exitBehavior)
  {
    Intrinsics.checkNotNull(activity, "activity");
    Intrinsics.checkNotNull(placementRequest, "placementRequest");
    PageContainerActivity.Companion companion = PageContainerActivity.COMPANION;
    Intent intent = new Intent(activity, PageContainerActivity.class);
    // The placement request and exit behavior go into the intent's extras through the companion
    // before the activity starts. exitBehavior is not null-checked.
    companion.putLaunchExtras(intent, placementRequest, exitBehavior);
    activity.startActivity(intent);
  }
}

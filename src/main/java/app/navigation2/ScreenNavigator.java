package app.navigation2;

import android.app.Activity;

public interface ScreenNavigator {

  /**
   * Opens the page placed at the given placement.
   */
  void showLayer(Activity activity, String placement, ExitBehavior exitBehavior);

  /**
   * How the calling activity is left once the page is shown. It is passed on to the page
   * navigator.
   */
  enum ExitBehavior {
    NOTHING,
    FINISH,
    FINISH_AFFINITY
  }
}

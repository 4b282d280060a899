package app.sollevik;

import app.navigation2.ScreenNavigator;

/**
 * Receives every state rebuilt by PageController, even when unchanged.
 */
public interface PageStateListener {
    void onPageState(PageState pageState);

    void setCustomUi(com.bumptech.glide.g_2 pageContainerUi);

    boolean handleCloseBehaviour(ScreenNavigator.ExitBehavior closeActionBehaviour);
}

/*
 * Receives page states, the custom UI to apply and the close behaviour to handle from
 * PageController.
 */
package app.sollevik;

import app.navigation2.ScreenNavigator;

public interface PageStateListener {
    void onPageState(PageState pageState);

    void setCustomUi(PageContainerCustomUi pageContainerUi);

    boolean handleCloseBehaviour(ScreenNavigator.ExitBehavior closeActionBehaviour);
}

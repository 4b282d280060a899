package app.pagecontainer;

import app.navigation.PageNavigator;

/**
 * Page navigator listener that overrides nothing.
 */
public final class EmptyPageContainerListener extends PageNavigator.Listener {
}

package app.home;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralvalor.android.apps.metronome.home.HomeActivity;
import com.ralvalor.metronome.R;

import navigation.BackStackEntry;
import navigation.Destination;
import navigation.DestinationGraph;
import navigation.NavigationController;
import navigation.NavigationOptions;

/**
 * Handles bottom-menu selection by navigating to the item's destination and notifying the tracking
 * listener. A selection is always reported as handled.
 */
public final class NavigationItemSelectedListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final HomeActivity homeActivity;
    public final NavigationController navController;

    public NavigationItemSelectedListener(HomeActivity homeActivity, NavigationController navController) {
        this.homeActivity = homeActivity;
        this.navController = navController;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        boolean handled = true;
        int i = HomeActivity.DEFAULT_TAB;
        Destination currentDestination;
        // With an empty back stack there is no current destination, so any item navigates.
        if (this.navController.backStack.isEmpty()) {
            currentDestination = null;
        } else {
            currentDestination = ((BackStackEntry) this.navController.backStack.getLast()).destination;
        }
        // Reselecting the item already on top of the back stack does nothing: no navigation and no
        // tracking call.
        if (!(currentDestination != null && currentDestination.id == menuItem.getItemId())) {
            int samePopUpDestinationId;
            NavigationOptions navOptions;
            // Unless the item is in the secondary menu category, pop up to the graph's start destination
            if ((menuItem.getOrder() & 0x30000) != 0) {
                samePopUpDestinationId = -1;
            } else {
                Destination startDestination = this.navController.graph;
                if (startDestination == null) {
                    throw new IllegalStateException("You must call setGraph() before calling getGraph()");
                }
                // Nested graphs are unwrapped through their start destinations until a plain
                // destination is reached, and that id becomes the pop-up target.
                while (startDestination instanceof DestinationGraph) {
                    DestinationGraph graph = (DestinationGraph) startDestination;
                    startDestination = graph.findNode(graph.startDestinationId, true);
                }
                samePopUpDestinationId = startDestination.id;
            }
            navOptions = new NavigationOptions(true, samePopUpDestinationId, false, -1, -1, -1, -1);
            this.navController.navigate(menuItem.getItemId(), navOptions);
            // Tracking runs only after navigate returns. An id other than these three throws after
            // navigation has already happened.
            switch (menuItem.getItemId()) {
                case R.id.gameFragment:
                    this.homeActivity.presenter.settingsRepository.showLevelSelectionScreen();
                    break;
                case R.id.metronomeFragment:
                    this.homeActivity.presenter.settingsRepository.showMetronomeScreen();
                    break;
                case R.id.settingsFragment:
                    this.homeActivity.presenter.settingsRepository.showSettingsScreen();
                    break;
                default:
                    throw new IllegalStateException("Unsupported menu item. " + menuItem.getTitle() + " with id " + menuItem.getItemId());
            }
        }
        return handled;
    }
}

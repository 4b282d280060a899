/*
 * Handles bottom navigation taps by navigating to the destination whose id equals the tapped
 * item's id, unless that destination is already current. It then reports the shown screen to the
 * presenter's TrackingListener. Navigation is single-top and, for ordinary items, pops the back
 * stack to the graph's start destination so tabs don't pile up.
 */
package app.home;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralvalor.android.apps.metronome.home.HomeActivity;
import com.ralvalor.metronome.R;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;

public final class NavigationItemSelectedListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final HomeActivity homeActivity;
    public final NavController navController;

    public NavigationItemSelectedListener(HomeActivity homeActivity, NavController navController) {
        this.homeActivity = homeActivity;
        this.navController = navController;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        boolean handled = true;
        int i = HomeActivity.DEFAULT_TAB;
        NavDestination currentDestination;
        // The current destination is the last back stack entry; an empty stack leaves it null,
        // which always counts as a different destination.
        if (this.navController.getBackStack().isEmpty()) {
            currentDestination = null;
        } else {
            currentDestination = ((NavBackStackEntry) this.navController.getBackStack().getLast()).getDestination();
        }
        // Reselecting the current tab skips navigation and tracking but still returns true, so the
        // item stays selected.
        if (!(currentDestination != null && currentDestination.getId() == menuItem.getItemId())) {
            int samePopUpDestinationId;
            NavOptions navOptions;
            // Unless the item is in the secondary menu category, pop up to the graph's start destination
            if ((menuItem.getOrder() & 0x30000) != 0) {
                // -1 names no destination, so the back stack is not popped.
                samePopUpDestinationId = -1;
            } else {
                NavDestination startDestination = this.navController.getGraph();
                if (startDestination == null) {
                    throw new IllegalStateException("You must call setGraph() before calling getGraph()");
                }
                // Start destinations can themselves be nested graphs, so this descends until it
                // reaches a non-graph node. For example, a root graph starting at a nested graph
                // that starts at metronomeFragment yields metronomeFragment's id.
                while (startDestination instanceof NavGraph) {
                    NavGraph graph = (NavGraph) startDestination;
                    startDestination = graph.findNode(graph.getStartDestination());
                }
                samePopUpDestinationId = startDestination.getId();
            }
            navOptions = new NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(samePopUpDestinationId, false).build();
            this.navController.navigate(menuItem.getItemId(), null, navOptions);
            // Tracking happens only after navigate returns, and an id outside these three throws
            // IllegalStateException after navigation has already run.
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

/*
 * Keeps the home screen title in step with navigation. On each destination change it finds the
 * bottom navigation menu item whose id equals the new destination's id and shows that item's title
 * in the activity's title view.
 */
package app.home;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralvalor.android.apps.metronome.home.HomeActivity;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

public final class DestinationChangedListener implements NavController.OnDestinationChangedListener {
    public final BottomNavigationView bottomNavigationView;
    public final HomeActivity homeActivity;

    public DestinationChangedListener(BottomNavigationView bottomNavigationView, HomeActivity homeActivity) {
        this.bottomNavigationView = bottomNavigationView;
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        int i = HomeActivity.DEFAULT_TAB;
        // This lookup relies on menu item ids matching destination ids in the navigation graph.
        MenuItem findItem = this.bottomNavigationView.getMenu().findItem(destination.getId());
        TextView titleView = this.homeActivity.titleTextView;
        titleView.setText(findItem.getTitle());
    }
}

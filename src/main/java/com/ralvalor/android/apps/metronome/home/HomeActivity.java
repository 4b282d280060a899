/*
 * The app's main screen: it switches between a launch screen, a loading or error message, and the
 * main UI with bottom-tab navigation. The constructor builds a HomePresenter from global
 * singletons, so those must exist before Android instantiates the activity. onCreate binds the
 * views and ties the bottom navigation to the NavController found on the nav host view. The
 * presenter drives the HomeView callbacks, and onStart and onStop attach and detach this view and
 * its observers.
 */
package com.ralvalor.android.apps.metronome.home;

import metronome.MetronomeViewModel;
import metronome.Utils;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralvalor.metronome.R;

import androidx.appcompat.app.AppCompatActivity;

import app.home.HomeClickListener;
import app.home.HomePresenter;
import app.home.HomeView;
import app.home.NavigationItemSelectedListener;
import app.home.DestinationChangedListener;

import analytics2.TrackingListener;
import app.billing2.SubscriptionStatus;
import app.navigation2.ScreenNavigator;
import appevents.AppEventsStore;
import modules.AppModules;
import androidx.core.app.ActivityCompat;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;
import onboarding2.OnBoardingCondition;
import onboarding2.OnBoardingRegistry;

import java.lang.ref.WeakReference;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class HomeActivity extends AppCompatActivity implements HomeView {
    public static final int DEFAULT_TAB;
    public View loadingContainer;
    public View loadingProgression;
    public TextView loadingMessage;
    public View loadingRetryButton;
    public Group groupMainUi;
    public View launchScreenProgressBar;
    public TextView titleTextView;
    /**
     * It is created in the constructor, not in onCreate, so it exists before any view is bound.
     */
    public final HomePresenter presenter;

    /**
     * Each global the presenter needs is checked, and a missing one throws
     * UninitializedPropertyAccessException naming it.
     */
    public HomeActivity() {
        MetronomeViewModel audioEngine = Utils.audioEngine;
        if (audioEngine == null) {
            Intrinsics.throwUninitializedPropertyAccessException("audioEngine");
            throw null;
        }
        AppEventsStore appEventModule = AppModules.appEventModule;
        if (appEventModule == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appEventModule");
            throw null;
        }
        TrackingListener eventManager = appEventModule.getEventManager();
        SubscriptionStatus appInitializer = AppModules.appInitializer;
        if (appInitializer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appInitializer");
            throw null;
        }
        // onBoardingModule is only checked for being set; the condition itself is read from
        // OnBoardingRegistry's lazy value.
        if (AppModules.onBoardingModule == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onBoardingModule");
            throw null;
        }
        OnBoardingCondition condition = (OnBoardingCondition) OnBoardingRegistry.onBoardingLazy.getValue();
        this.presenter = new HomePresenter(audioEngine, eventManager, appInitializer, condition);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_home);
        View view = this.findViewById(R.id.home_loading_container);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.home_loading_container)");
        this.loadingContainer = view;
        view = this.findViewById(R.id.home_loading_progress_bar);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.home_loading_progress_bar)");
        this.loadingProgression = view;
        view = this.findViewById(R.id.home_loading_message);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.home_loading_message)");
        this.loadingMessage = (TextView)view;
        view = this.findViewById(R.id.home_loading_retry_button);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.home_loading_retry_button)");
        this.loadingRetryButton = view;
        view = this.findViewById(R.id.home_group_main_ui);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.home_group_main_ui)");
        this.groupMainUi = (Group)view;
        view = this.findViewById(R.id.home_launchsreen_progress_bar);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.home_launchsreen_progress_bar)");
        this.launchScreenProgressBar = view;
        view = this.loadingRetryButton;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingRetryButton");
            throw null;
        }
        view.setOnClickListener(new HomeClickListener(this));
        view = this.findViewById(R.id.home_title);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.home_title)");
        this.titleTextView = (TextView)view;
        view = this.findViewById(R.id.home_bottom_navigation_view);
        BottomNavigationView bottomNavigationView = (BottomNavigationView)view;
        // requireViewById throws if the layout has no nav_host_fragment, so the search always
        // starts from a real view.
        View searchView = ActivityCompat.requireViewById(this, R.id.nav_host_fragment);
        NavController navController;
        // Walk up the view hierarchy until a view carries a navigation controller tag
        while (true) {
            if (searchView == null) {
                navController = null;
                break;
            }
            // The controller tag may be a direct NavController or one held through a
            // WeakReference.
            Object tag = searchView.getTag(R.id.nav_controller_view_tag);
            if (tag instanceof WeakReference) {
                // A cleared weak reference yields null, and the search moves on to the parent
                // view.
                tag = ((WeakReference) tag).get();
                navController = (NavController) tag;
            } else if (!(tag instanceof NavController)) {
                navController = null;
            } else {
                navController = (NavController) tag;
            }
            if (navController != null) {
                break;
            }
            // The search ends when a parent is not a View, such as the view root; navController is
            // then null.
            ViewParent parent = searchView.getParent();
            if (parent instanceof View) {
                searchView = (View) parent;
                continue;
            }
            searchView = null;
        }
        if (navController == null) {
            // Reaching the top of the view tree without a controller is fatal, because the bottom
            // navigation cannot work without one.
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131296604");
        }
        else {
            Intrinsics.checkNotNullExpressionValue(bottomNavigationView, "bottomNavigationView");
            // setupWithNavController checks the menu item of each new destination; its item
            // listener is replaced below, so item selection ends up with
            // NavigationItemSelectedListener alone.
            NavigationUI.setupWithNavController(bottomNavigationView, navController);
            bottomNavigationView.setOnNavigationItemSelectedListener(new NavigationItemSelectedListener(this, navController));
            navController.addOnDestinationChangedListener(new DestinationChangedListener(bottomNavigationView, this));
            TextView titleView = this.titleTextView;
            if (titleView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
                throw null;
            }
            else {
                // The title starts as the selected menu item's title; findItem returns null if
                // that id is not in the menu, and the getTitle call would then throw.
                titleView.setText(bottomNavigationView.getMenu().findItem(bottomNavigationView.getSelectedItemId()).getTitle());
            }
        }
    }

    @Override
    public void showContent() {
        // Swaps the launch-screen background for the app background, shows the main UI and hides
        // the launch spinner; showLaunchScreen does the exact reverse.
        this.getWindow().setBackgroundDrawableResource(R.color.app_window_background);
        Group group = this.groupMainUi;
        if (group == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groupMainUi");
            throw null;
        } else {
            group.setVisibility(View.VISIBLE);
            View progressBar = this.launchScreenProgressBar;
            if (progressBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("launchScreenProgressBar");
                throw null;
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showMessage(int messageResId, boolean showProgression, boolean showRetry) {
        View view = this.loadingContainer;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingContainer");
            throw null;
        } else {
            view.setVisibility(View.VISIBLE);
            TextView messageView = this.loadingMessage;
            if (messageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loadingMessage");
                throw null;
            } else {
                String messageString = this.getString(messageResId);
                messageView.setText(messageString);
                view = this.loadingProgression;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingProgression");
                    throw null;
                } else {
                    view.setVisibility(showProgression ? View.VISIBLE : View.GONE);
                    view = this.loadingRetryButton;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingRetryButton");
                        throw null;
                    } else {
                        // VISIBLE and GONE both fit in a byte, and setVisibility widens the value
                        // back to the same int.
                        byte retryVisibility = showRetry ? (byte) View.VISIBLE : (byte) View.GONE;
                        view.setVisibility(retryVisibility);
                    }
                }
            }
        }
    }

    @Override
    public void showLaunchScreen() {
        this.getWindow().setBackgroundDrawableResource(R.drawable.launchscreen_background);
        Group group = this.groupMainUi;
        if (group == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groupMainUi");
            throw null;
        } else {
            group.setVisibility(View.GONE);
            View progressBar = this.launchScreenProgressBar;
            if (progressBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("launchScreenProgressBar");
                throw null;
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showEmptyState() {
        OnBoardingRegistry registry = OnBoardingRegistry.INSTANCE;
        ScreenNavigator navigator = OnBoardingRegistry.onBoardingSettings;
        if (navigator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pageContainerManager");
            throw null;
        } else {
            // Opens the onboarding layer with FINISH_AFFINITY as its exit behavior; a null
            // navigator throws before anything is shown.
            navigator.showLayer(this, "MET#application_start#onboarding", ScreenNavigator.ExitBehavior.FINISH_AFFINITY);
        }
    }

    @Override
    public void showOnboarding() {
        // Only the loading container is hidden; the main UI group and the launch spinner keep
        // their current visibility.
        View view = this.loadingContainer;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingContainer");
            throw null;
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public void onStart() {
        super.onStart();
        HomePresenter homePresenter = this.presenter;
        Objects.requireNonNull(homePresenter);
        // The presenter holds this view only between onStart and onStop.
        homePresenter.homeView = this;
        // observeForever is not bound to a lifecycle, so the matching removeObserver in onStop is
        // what stops retryAction.
        homePresenter.analyticsTracker.observeSubscribed().observeForever(homePresenter.retryAction);
    }

    public void onStop() {
        super.onStop();
        HomePresenter homePresenter = this.presenter;
        Objects.requireNonNull(homePresenter);
        homePresenter.homeView = null;
        // This observer is added outside this class; LiveData's removeObserver does nothing if it
        // was never added.
        homePresenter.extractionRepository.getExtractionStatus().removeObserver(homePresenter.extractionStateObserver);
        homePresenter.analyticsTracker.observeSubscribed().removeObserver(homePresenter.retryAction);
    }

    static {
        DEFAULT_TAB = 0;
    }
}

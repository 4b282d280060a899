/*
 * Hosts an onboarding flow in a pager, one page per screen. start() turns a back-press behaviour
 * into a string extra and adds a flow id. onCreate turns these back into an OnBoardingState and
 * hands it to the presenter, which the constructor wired from Graph before onCreate runs. If the
 * intent, its extras or the behaviour string is missing, onCreate falls back to NOTHING and the
 * repository's default flow id. It also passes whether savedInstanceState is null, which marks a
 * first creation. Later lifecycle calls pass resume and pause on to the child OnBoardingViews, the
 * presenter's session tracker and the page controllers, and the static accessors give
 * collaborators the activity's views.
 */
package com.ralvalor.android.sdk.dynamic_screen.on_boarding_activity;

import ds.internal.android.sdk.core.Layouts;
import ds.internal.android.sdk.core.ViewIds;
import ds.internal.android.sdk.core.api.ErrorEvent;
import ds.internal.android.sdk.core.api.Logger;
import ds.internal.android.sdk.core.impl.error.ErrorReporterImpl;
import ds.internal.android.sdk.core.impl.graph.Graph;
import ds.internal.android.sdk.core.impl.page.PageControllerImpl;
import ds.internal.android.sdk.core.impl.page.PageEntry;
import ds.internal.android.sdk.core.impl.page.Pages;
import ds.internal.android.sdk.core.impl.session.SessionTrackerImpl;
import ds.internal.android.sdk.core.onboarding.OnBoardingManager.BackPressedBehaviour;
import ds.internal.android.sdk.core.presentation.OnBoardingAdapter;
import ds.internal.android.sdk.core.presentation.OnBoardingPresenter;
import ds.internal.android.sdk.core.presentation.OnBoardingPresenterImpl;
import ds.internal.android.sdk.core.presentation.OnBoardingUi;
import ds.internal.android.sdk.core.presentation.OnBoardingUiImpl;
import ds.internal.android.sdk.core.presentation.PageChangeListener;
import ds.internal.android.sdk.core.presentation.PageEntries;
import ds.internal.android.sdk.core.presentation.ViewCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvalor.android.sdk.dynamic_screen.internal.on_boarding_view.OnBoardingView;

import java.util.ArrayList;
import java.util.List;

public class OnBoardingActivity extends AppCompatActivity {

    /**
     * Non-static inner class, so each instance keeps a reference to the activity that created it;
     * it holds the decoded launch parameters.
     */
    public class OnBoardingState {
        public final BackPressedBehaviour behaviour;
        public final String flowId;

        public OnBoardingState(BackPressedBehaviour behaviour, String flowId) {
            this.behaviour = behaviour;
            this.flowId = flowId;
        }
    }

    /**
     * Extra keys written by start() and read in onCreate; both sides must use the same constants
     * or onCreate takes the fallback path.
     */
    private static final String EXTRA_KEY_BACK_PRESSED_BEHAVIOUR =
            "EXTRA_KEY_BACK_PRESSED_BEHAVIOUR";
    private static final String EXTRA_KEY_FLOW_ID =
            "EXTRA_KEY_FLOW_ID";

    /**
     * These three values are the wire form of BackPressedBehaviour. A behaviour added to the enum
     * needs a case in both switches, or start() and onCreate fall into their throwing default
     * branches.
     */
    private static final String BACK_PRESSED_BEHAVIOUR_NOTHING =
            "BACK_PRESSED_BEHAVIOUR_NOTHING";
    private static final String BACK_PRESSED_BEHAVIOUR_FINISH =
            "BACK_PRESSED_BEHAVIOUR_FINISH";
    private static final String BACK_PRESSED_BEHAVIOUR_FINISH_WITH_AFFINITY =
            "BACK_PRESSED_BEHAVIOUR_FINISH_WITH_AFFINITY";

    /** Start the {@link OnBoardingActivity} for the given flow. */
    public static void start(final Context context, final String flowId, final BackPressedBehaviour behaviour) {
        Intent starter = new Intent(context, OnBoardingActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not itself an Activity, for example an application context.
        boolean calledFromActivity = context instanceof Activity;
        if (!calledFromActivity) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        String behaviourString;
        // A switch on a null enum value throws NullPointerException, so behaviour must not be
        // null.
        switch (behaviour) {
            case NOTHING:
                behaviourString = BACK_PRESSED_BEHAVIOUR_NOTHING;
                break;
            case FINISH:
                behaviourString = BACK_PRESSED_BEHAVIOUR_FINISH;
                break;
            case FINISH_WITH_AFFINITY:
                behaviourString = BACK_PRESSED_BEHAVIOUR_FINISH_WITH_AFFINITY;
                break;
            default:
                throw new IllegalStateException("Behaviour not supported: " + behaviour);
        }
        starter.putExtra(EXTRA_KEY_BACK_PRESSED_BEHAVIOUR, behaviourString);
        // flowId is stored as given, null included; onCreate does not replace a null flow id with
        // the default.
        starter.putExtra(EXTRA_KEY_FLOW_ID, flowId);
        context.startActivity(starter);
    }

    /** The view pager which contains one page by screen. */
    public OnBoardingViewPager viewPager;

    /** The container of the static description {@link View}. */
    public FrameLayout staticDescriptionContainer;

    /**
     * Found in onCreate and handed out through overlayOf; null until onCreate has run.
     */
    public OnBoardingView overlay;

    /**
     * The loader.
     */
    public View loader;

    /**
     * List of the {@link OnBoardingView}.
     */
    public List<OnBoardingView> onBoardingViews = new ArrayList<>();

    /** The {@link OnBoardingView.Host} for this {@link OnBoardingActivity}. */
    public OnBoardingView.Host viewCallback = new ViewCallback(this);

    /** The {@link OnBoardingAdapter}. */
    public OnBoardingAdapter adapter = new OnBoardingAdapter(viewCallback);

    /** The presenter. */
    public OnBoardingPresenter presenter;

    /**
     * The {@link OnBoardingState} when the UI has been created
     */
    public OnBoardingState launchState;

    /**
     * The presenter is built here, before any view exists. It gets the fixed flow type
     * "on_boarding" and origin "app_launch", the same strings onBackPressed logs with.
     */
    public OnBoardingActivity() {
        super();

        OnBoardingUiImpl view = new OnBoardingUiImpl(this);

        presenter = new OnBoardingPresenterImpl(view,
                Graph.getScreenRepository(),
                Graph.getFlowRepository(),
                Graph.getLogger(),
                Graph.getScreenComponent().getPatchState(),
                Graph.getSessionTracker(),
                Graph.getOnBoardingDataSource(),
                "on_boarding",
                "app_launch");
    }

    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.activity_dynamic_screen_on_boarding);

        // Views
        staticDescriptionContainer = findViewById(
                ViewIds.activity_dynamic_screen_on_boarding_static_description_container);

        // Overlay
        overlay = findViewById(ViewIds.activity_dynamic_screen_on_boarding_overlay);

        // View pager
        viewPager = findViewById(ViewIds.activity_dynamic_screen_on_boarding_view_pager);
        // The adapter is attached first so that the page listener added next sees a populated
        // pager.
        viewPager.setAdapter(adapter);

        // Listen to the page changes
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        loader = findViewById(ViewIds.activity_dynamic_screen_on_boarding_loader);

        // Loader
        ProgressBar progressBar = findViewById(
                ViewIds.activity_dynamic_screen_on_boarding_loader_progress_bar);
        // MULTIPLY with white keeps the drawable's own colours, since each channel is multiplied
        // by full intensity.
        progressBar.getIndeterminateDrawable()
                .setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

        // Analyse launch state
        String backPressedBehaviourString;

        Intent intent = getIntent();

        // Each missing-input case below reports an OnBoardingFailed error, logs it and goes on
        // with NOTHING and the default flow, instead of crashing.
        if (intent == null) {
            ((ErrorReporterImpl) Graph.getErrorReporter()).report(ErrorEvent.Kind.OnBoardingFailed,
                    "intent is null");
            Log.e("DS_OnBoardingActivity", "intent is null");
            launchState = new OnBoardingState(
                    BackPressedBehaviour.NOTHING,
                    Graph.getFlowRepository().getDefaultFlowId()); // intent null hence the flow id is not known
        } else {
            Bundle arguments = intent.getExtras();
            if (arguments == null) {
                ((ErrorReporterImpl) Graph.getErrorReporter()).report(ErrorEvent.Kind.OnBoardingFailed,
                        "intent extras are null");
                Log.e("DS_OnBoardingActivity", "intent extras are null");
                launchState = new OnBoardingState(
                        BackPressedBehaviour.NOTHING,
                        Graph.getFlowRepository().getDefaultFlowId()); // arguments null hence the flow id is not known
            } else {
                backPressedBehaviourString = arguments.getString(EXTRA_KEY_BACK_PRESSED_BEHAVIOUR);
                if (backPressedBehaviourString == null) {
                    ((ErrorReporterImpl) Graph.getErrorReporter()).report(ErrorEvent.Kind.OnBoardingFailed,
                            "backPressedBehaviourString is null");
                    Log.e("DS_OnBoardingActivity", "backPressedBehaviourString is null");
                    launchState = new OnBoardingState(
                            BackPressedBehaviour.NOTHING,
                            Graph.getFlowRepository().getDefaultFlowId()); // arg's null hence the flow id is not known
                } else {

                    BackPressedBehaviour behaviour;
                    // Unlike missing input, a string that is present but not recognised throws
                    // here and aborts onCreate.
                    switch (backPressedBehaviourString) {
                        case BACK_PRESSED_BEHAVIOUR_NOTHING:
                            behaviour = BackPressedBehaviour.NOTHING;
                            break;
                        case BACK_PRESSED_BEHAVIOUR_FINISH:
                            behaviour = BackPressedBehaviour.FINISH;
                            break;
                        case BACK_PRESSED_BEHAVIOUR_FINISH_WITH_AFFINITY:
                            behaviour = BackPressedBehaviour.FINISH_WITH_AFFINITY;
                            break;
                        default:
                            throw new IllegalStateException("Behaviour not supported: " +
                                    backPressedBehaviourString);
                    }

                    // Read straight from the intent. A missing flow id gives null here rather than
                    // the default flow id used in the fallback branches.
                    String flowId = intent.getStringExtra(EXTRA_KEY_FLOW_ID);
                    launchState =
                            new OnBoardingState(behaviour, flowId);
                }
            }
        }

        // Presenter on start
        ((OnBoardingPresenterImpl) presenter).onCreate(savedInstanceState == null,
                launchState.behaviour, launchState.flowId);
    }

    @Override
    public void onBackPressed() {
        getCurrentItemIndex();
        OnBoardingPresenterImpl presenter = (OnBoardingPresenterImpl) this.presenter;
        // super.onBackPressed is never called, so the system never handles back here; only the
        // branches below can close the activity.
        presenter.logger.logBackPressed("on_boarding", "app_launch");
        // Ordinals: 0 = NOTHING, 1 = FINISH, 2 = FINISH_WITH_AFFINITY
        int ordinal = presenter.backPressedBehaviour.ordinal();
        // Ordinal 0 (NOTHING) swallows the press. Ordinal 1 closes without affinity, ordinal 2
        // closes with it, and any other ordinal returns. Reordering the enum constants would
        // change which branch runs.
        if (ordinal != 0) {
            boolean withAffinity = true;
            OnBoardingUi ui;
            if (ordinal != 1) {
                if (ordinal != 2) {
                    return;
                }
                ui = presenter.ui;
            } else {
                ui = presenter.ui;
                withAffinity = false;
            }
            ((OnBoardingUiImpl) ui).close(withAffinity);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // When the presenter says its flow is already completed on start, the screen exit is
        // logged with reason OTHER, the UI closes without affinity and the session tracker is
        // started.
        int currentPosition = getCurrentItemIndex();
        OnBoardingPresenterImpl presenter = (OnBoardingPresenterImpl) this.presenter;
        if (presenter.flowState.isCompleted(presenter.flow)) {
            boolean lastPage = presenter.isLastPage(currentPosition);
            presenter.logger.logScreenExit(presenter.flowType, presenter.origin, currentPosition,
                    lastPage, Logger.Reason.OTHER, null);
            ((OnBoardingUiImpl) presenter.ui).close(false);
            ((SessionTrackerImpl) presenter.sessionTracker).start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Inform the inner views and the presenter that the Activity is being resumed
        int currentPosition = getCurrentItemIndex();
        // Child views are resumed before the session tracker learns the current position.
        for (OnBoardingView view : onBoardingViews) {
            view.resume();
        }
        OnBoardingPresenterImpl presenter = (OnBoardingPresenterImpl) this.presenter;
        ((SessionTrackerImpl) presenter.sessionTracker).resume(currentPosition);
        // Only the controller whose page index equals the pager's current item is resumed, while
        // onPause pauses every page controller. With the pager on page 2, just that page's
        // controller restarts.
        for (PageEntry entry : (List<PageEntry>) (List) ((PageEntries) presenter.pages).entries) {
            if (Pages.indexOf(entry.page) == currentPosition) {
                ((PageControllerImpl) entry.page.controller).resume();
            }
        }
        presenter.logger.logResume(presenter.flowType, presenter.origin, this);
    }

    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onPause() {
        super.onPause();

        // Inform the inner views and the presenter that the Activity is being paused
        for (OnBoardingView view : onBoardingViews) {
            view.pause();
        }
        OnBoardingPresenterImpl presenter = (OnBoardingPresenterImpl) this.presenter;
        ((SessionTrackerImpl) presenter.sessionTracker).pause();
        // All page controllers are paused, not only the visible one, so pages that were resumed
        // earlier are stopped too.
        for (PageEntry entry : (List<PageEntry>) (List) ((PageEntries) presenter.pages).entries) {
            ((PageControllerImpl) entry.page.controller).pause();
        }
        presenter.logger.logPause(presenter.flowType, presenter.origin, this);
    }

    /**
     * The static accessors give collaborators such as the UI implementation the views found in
     * onCreate; each returns null before onCreate.
     */
    public static OnBoardingView overlayOf(OnBoardingActivity activity) {
        return activity.overlay;
    }

    public static View loaderOf(OnBoardingActivity activity) {
        return activity.loader;
    }

    public static int currentItemIndexOf(OnBoardingActivity activity) {
        return activity.getCurrentItemIndex();
    }

    public static FrameLayout staticDescriptionContainerOf(OnBoardingActivity activity) {
        return activity.staticDescriptionContainer;
    }

    public static OnBoardingView.Host viewCallbackOf(OnBoardingActivity activity) {
        return activity.viewCallback;
    }

    /**
     * viewPager is assigned only in onCreate, so calling this earlier dereferences a null field.
     */
    public final int getCurrentItemIndex() {
        return viewPager.getCurrentItem();
    }
}

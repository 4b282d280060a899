/*
 * Hosts one server-described custom screen as an activity: start packs the screen name, source
 * screen name and flow id into the intent, and onCreate reads them back, inflates the matching
 * Page into the container, collects the actions declared in its metadata view and hands them to a
 * CustomScreenPresenter. The later lifecycle callbacks work through that presenter. onStart closes
 * the screen once its flow has finished. onResume and onPause sync conditional action views, video
 * playback and screen tracking, and onBackPressed goes to the tracker and the stored action. If
 * the extras or the page are missing, an error is reported and the activity finishes without a
 * presenter.
 */
package com.ralvalor.android.sdk.dynamic_screen.custom_screen_activity;

import sdk.internal.platform.dynamic.screen.LayoutIds;
import sdk.internal.platform.dynamic.screen.ViewIds;
import sdk.internal.platform.dynamic.screen.customscreen.CustomScreenInflater;
import sdk.internal.platform.dynamic.screen.customscreen.CustomScreenLoadingView;
import sdk.internal.platform.dynamic.screen.customscreen.CustomScreenPageBinder;
import sdk.internal.platform.dynamic.screen.customscreen.CustomScreenPresenter;
import sdk.internal.platform.dynamic.screen.customscreen.CustomScreenViewImpl;
import sdk.internal.platform.dynamic.screen.feature.action.Action;
import sdk.internal.platform.dynamic.screen.feature.action.ConditionalAction;
import sdk.internal.platform.dynamic.screen.feature.action.IdentifiedAction;
import sdk.internal.platform.dynamic.screen.feature.action.InverseConditionalAction;
import sdk.internal.platform.dynamic.screen.feature.graph.Graph;
import sdk.internal.platform.dynamic.screen.feature.listener.LogoutListener;
import sdk.internal.platform.dynamic.screen.feature.log.ErrorReporter;
import sdk.internal.platform.dynamic.screen.feature.log.ErrorReporterImpl;
import sdk.internal.platform.dynamic.screen.feature.page.Page;
import sdk.internal.platform.dynamic.screen.feature.page.PageLoader;
import sdk.internal.platform.dynamic.screen.model.ErrorEvent;
import sdk.internal.platform.dynamic.screen.widget.ActionView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import c.a.k.l;

import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikMetadataView;
import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikVideoReaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomScreenActivity extends l {

    /**
     * Holds the three intent extras; it is built only when all three keys are present, though each
     * value may still be null if it was put as null.
     */
    public class ScreenArguments {

        public final String screenName;
        public final String sourceScreenName;
        public final String flowId;

        public ScreenArguments(String screenName, String sourceScreenName, String flowId) {
            this.screenName = screenName;
            this.sourceScreenName = sourceScreenName;
            this.flowId = flowId;
        }
    }

    /**
     * Video reader views keyed by an integer id; onResume starts every one of them and onPause
     * pauses every one.
     */
    @SuppressLint("UseSparseArrays")
    public final Map<Integer, SolleVikVideoReaderView> videoReaderViews = new HashMap<>();

    /**
     * Stays null when onCreate finished early, which is why onStart, onResume and onPause check it
     * before use.
     */
    public CustomScreenPresenter presenter;

    public ViewGroup container;

    public View loader;

    /**
     * Must be called only after arguments is set, since the screen name, source screen name and
     * flow id come from it; the actions and logout listener come from inflation, while the
     * executor, flow manager and config come from Graph.
     */
    public final CustomScreenPresenter createPresenter(
            List<Action> actions,
            LogoutListener onLogoutListener
    ) {
        return new CustomScreenPresenter(
                new CustomScreenViewImpl(this),
                actions,
                onLogoutListener,
                Graph.getActionExecutor(),
                Graph.getFlowManager(),
                Graph.getModuleConfig(),
                arguments.screenName,
                arguments.sourceScreenName,
                arguments.flowId
        );
    }

    public ScreenArguments arguments;

    /**
     * Action run by onBackPressed through the presenter listener; when it is null, a back press is
     * only reported to the tracker.
     */
    public Action action;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c(1);

        setFinishOnTouchOutside(false);

        setContentView(LayoutIds.activity_dynamic_screen_custom_screen);
        container = findViewById(ViewIds.activity_dynamic_screen_custom_screen_container);
        loader = findViewById(ViewIds.activity_dynamic_screen_custom_screen_loader);
        ProgressBar tv = findViewById(ViewIds.activity_dynamic_screen_custom_screen_loader_progress_bar);
        tv.getIndeterminateDrawable().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);

        // Getting screen info
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // All three keys are required, so an intent missing any one of them leaves arguments
            // null and leads to the early finish below.
            if (extras != null && extras.containsKey("screen_name") && extras.containsKey("source_screen_name") && extras.containsKey("flow_id")) {
                arguments = new ScreenArguments(
                        extras.getString("screen_name"),
                        extras.getString("source_screen_name"),
                        extras.getString("flow_id")
                );
            }
        }
        if (arguments == null) {
            ErrorReporter logger = Graph.getErrorReporter();
            ErrorEvent.Type customScreenError = ErrorEvent.Type.CustomScreenFailed;
            ((ErrorReporterImpl) logger).report(customScreenError, "Extract extra failed");
            // The return stops inflation and presenter creation from running without arguments.
            finish();
            return;
        }

        // try to inflate view, called before creating presenter as we need the action list
        List<Action> actions = null;

        // try to inflate view
        PageLoader pageLoader = new PageLoader(this);
        // Its page binder supplies the page source, target container, screen name and action
        // handler used below, and its logout listener is passed to the presenter.
        CustomScreenInflater inflater = new CustomScreenInflater(this, new CustomScreenLoadingView(this), container, pageLoader, arguments.screenName, arguments.sourceScreenName, arguments.flowId);

        CustomScreenPageBinder binder = inflater.pageBinder;
        Map<String, Page> pages = binder.pageSource.getPages();
        // actions stays null, and the screen fails, when there are no pages, no entry under the
        // screen name, or a null entry; a page with no ActionView children still gives an empty,
        // non-null list and a presenter.
        if (pages != null && pages.containsKey(binder.screenName)) {
            Page page = pages.get(binder.screenName);
            if (page != null) {
                ((PageLoader) binder.pageLoader).inflate(page, binder.container);
                // The inflated page is expected to hold a metadata view with this id; its direct
                // ActionView children declare the screen's actions, kept in child order.
                SolleVikMetadataView metadataView = binder.container.findViewById(ViewIds.ds_metadata_id);
                actions = new ArrayList<>();
                for (int i = 0; i < metadataView.getChildCount(); i++) {
                    View child = metadataView.getChildAt(i);
                    if (child instanceof ActionView) {
                        ActionView pila = (ActionView) child;
                        Action action = pila.getAction();
                        // Each action is announced to the handler as it is collected, before the
                        // presenter exists.
                        binder.actionHandler.onActionCreated(action);
                        actions.add(action);
                    }
                }
            }
        }
        if (actions != null) {
            presenter = createPresenter(actions, inflater.logoutListener);
        } else {
            ErrorReporter logger = Graph.getErrorReporter();
            ErrorEvent.Type customScreenError = ErrorEvent.Type.CustomScreenFailed;
            ((ErrorReporterImpl) logger).report(customScreenError, "Inflate failed");
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        CustomScreenPresenter localPresenter;
        // Closes the screen when it becomes visible again after its flow has finished. The second
        // check uses Graph's flow manager with the flow id from arguments, so it also runs when
        // there is no presenter.
        if ((localPresenter = presenter) != null && localPresenter.flowManager.isFlowFinished(localPresenter.flowId)) {
            CustomScreenActivity screenActivity = ((CustomScreenViewImpl) localPresenter.view).activity;
            screenActivity.finish();
        }

        if (Graph.getFlowManager().isFlowFinished(arguments.flowId)) {
            finish();
        }
    }

    @Override

    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Every action must be an IdentifiedAction because the cast is unconditional; its
            // viewId selects the view to update.
            for (Action action : presenter.actions) {
                IdentifiedAction identifiedAction = (IdentifiedAction) action;
                int actionId = identifiedAction.viewId;
                // Re-evaluated on every resume: a ConditionalAction view gets isConditionMet
                // directly and an InverseConditionalAction view gets its negation, so a met
                // condition gives true and false respectively; other actions are left as they are.
                if (action instanceof ConditionalAction) {
                    ((CustomScreenViewImpl) presenter.view).updateActionView(actionId, presenter.isConditionMet(action));
                } else if (action instanceof InverseConditionalAction) {
                    ((CustomScreenViewImpl) presenter.view).updateActionView(actionId, !presenter.isConditionMet(action));
                }
            }
            for (SolleVikVideoReaderView solleVikVideoReaderView : ((CustomScreenViewImpl) presenter.view).activity.videoReaderViews.values()) {
                solleVikVideoReaderView.startVideo();
            }
            presenter.tracker.onScreenResumed(presenter.screenName, presenter.sourceScreenName, this);
        }
    }

    @Override
    public void onPause() {
        // Videos are paused and the pause is tracked before super.onPause, the reverse of
        // onResume, which does both after super.onResume.
        if (presenter != null) {
            for (SolleVikVideoReaderView solleVikVideoReaderView : ((CustomScreenViewImpl) presenter.view).activity.videoReaderViews.values()) {
                solleVikVideoReaderView.pauseVideo();
            }
            presenter.tracker.onScreenPaused(presenter.screenName, presenter.sourceScreenName, this);
        }
        super.onPause();
    }

    @Override

    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key never closes the screen by itself; it
        // is tracked and, if an action is stored, that action runs through the presenter listener.
        // This needs a presenter.
        CustomScreenPresenter localPresenter = presenter;
        localPresenter.tracker.onBackPressed(localPresenter.screenName, localPresenter.sourceScreenName);
        Action triggeredAction = ((CustomScreenViewImpl) localPresenter.view).activity.action;
        if (triggeredAction != null) {
            localPresenter.listener.onAction(triggeredAction);
        }
    }

    public static ViewGroup getContainer(CustomScreenActivity activity) {
        return activity.container;
    }

    /**
     * Puts exactly the three keys onCreate checks for; since each key is always put, even with a
     * null value, the containsKey checks pass.
     */
    public static void start(
            Activity activity,
            String screenName,
            String sourceScreenName,
            String flowId
    ) {
        Intent intent = new Intent(activity, CustomScreenActivity.class);
        intent.putExtra("screen_name", screenName);
        intent.putExtra("source_screen_name", sourceScreenName);
        intent.putExtra("flow_id", flowId);
        activity.startActivity(intent);
    }

    public static View getLoader(CustomScreenActivity activity) {
        return activity.loader;
    }
}

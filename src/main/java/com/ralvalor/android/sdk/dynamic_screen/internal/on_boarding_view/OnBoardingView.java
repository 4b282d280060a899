/*
 * Turns one onboarding page into a view. setUp inflates the Page into this FrameLayout, collects
 * the ActionViews under the metadata view, announces each action to an ActionModule handler,
 * records the list in the host's action store by onboarding id and position, and builds an
 * OnBoardingPresenter. That presenter then drives rendering through start, refresh and window
 * attachment. On attach the view joins the step navigator's listeners and marks itself selected or
 * unselected against the host's current position, and detaching removes that listener. The context
 * must be an Activity and the host an OnBoardingHost, since both are cast.
 */
package com.ralvalor.android.sdk.dynamic_screen.internal.on_boarding_view;

import sdk.internal.platform.dynamic.screen.ViewIds;
import sdk.internal.platform.dynamic.screen.feature.action.Action;
import sdk.internal.platform.dynamic.screen.feature.graph.Graph;
import sdk.internal.platform.dynamic.screen.feature.handling.ActionHandler;
import sdk.internal.platform.dynamic.screen.feature.identifier.OnBoardingId;
import sdk.internal.platform.dynamic.screen.feature.onboarding.ActionModule;
import sdk.internal.platform.dynamic.screen.feature.onboarding.ActionModuleView;
import sdk.internal.platform.dynamic.screen.feature.onboarding.OnBoardingPresenter;
import sdk.internal.platform.dynamic.screen.feature.onboarding.OnBoardingPresenterImpl;
import sdk.internal.platform.dynamic.screen.feature.onboarding.OnBoardingViewAdapter;
import sdk.internal.platform.dynamic.screen.feature.page.Page;
import sdk.internal.platform.dynamic.screen.feature.page.PageLoader;
import sdk.internal.platform.dynamic.screen.host.OnBoardingActionStore;
import sdk.internal.platform.dynamic.screen.host.OnBoardingHost;
import sdk.internal.platform.dynamic.screen.host.StepNavigator;
import sdk.internal.platform.dynamic.screen.host.StepNavigatorImpl;
import sdk.internal.platform.dynamic.screen.indicator.StepIndicatorView;
import sdk.internal.platform.dynamic.screen.widget.ActionView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikMetadataView;
import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikVideoReaderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnBoardingView extends FrameLayout {
    @SuppressLint("UseSparseArrays")
    public final Map<Integer, SolleVikVideoReaderView> videoReaderViews = new HashMap<>();
    /**
     * Views whose transparency setViewsAlpha changes together.
     */
    public final List<View> fadeViews = new ArrayList<>();
    public final List<StepIndicatorView> stepIndicatorViews = new ArrayList<>();

    public OnBoardingPresenter presenter;

    public interface Host {
    }

    public OnBoardingView(Context context) {
        super(context);
    }

    public OnBoardingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnBoardingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before start or refresh, which cast and use presenter; pos is this page's index,
     * used as the key in the action store and compared with the host's current position on attach.
     */
    public void setUp(OnBoardingId id, int pos, Page metadata, Host host) {
        new PageLoader(getContext()).inflate(metadata, this);
        String targetPlatform = ((OnBoardingHost) host).activity.config.targetPlatform;

        ActionHandler actionPresenter = new ActionModule((Activity) getContext(),
                new ActionModuleView(this, host), this,
                new PageLoader(getContext()),
                "on_boarding", "app_launch", targetPlatform, pos
        ).actionHandler;

        SolleVikMetadataView metadataPlacement = findViewById(ViewIds.ds_metadata_id);
        // The page is already inflated into this view when this exception is thrown.
        if (metadataPlacement == null) {
            throw new IllegalStateException(
                    "Cannot find SolleVikMetadataView with id R.id.ds_metadata_id: " + ViewIds.ds_metadata_id
            );
        }
        // Prepare list
        List<Action> actions = new ArrayList<>();
        // Only direct children that are ActionViews count, in child order; other children are
        // ignored.
        for (int i = 0; i < metadataPlacement.getChildCount(); i++) {
            View child = metadataPlacement.getChildAt(i);

            // Is an action item ?
            if (child instanceof ActionView) {
                // Save
                ActionView modelItemView = (ActionView) child;
                actions.add(modelItemView.getAction());
            }
        }

        // Trigger create actions
        for (Action action : actions) {
            actionPresenter.onActionCreated(action);
        }

        OnBoardingActionStore store = (OnBoardingActionStore) ((OnBoardingHost) host).activity.actionStore;
        // The inner map is created on first use of each id; a second setUp with the same id and
        // pos replaces that position's list.
        if (!store.actionsByPage.containsKey(id)) {
            store.actionsByPage.put(id, new HashMap<Integer, List<Action>>());
        }
        Map<Integer, List<Action>> positions = store.actionsByPage.get(id);
        List<Action> localActions = new ArrayList<>(actions);
        // An unmodifiable copy is stored, so readers of the store can't change it and later
        // changes to actions don't reach it.
        positions.put(pos, Collections.unmodifiableList(localActions));

        store.actionsByPage.put(id, positions);

        View indicator = findViewById(ViewIds.ds_step_indicator_id);
        // Only a view with this id that is a StepIndicatorView is tracked; the instanceof check
        // also rules out null.
        if (indicator != null && indicator instanceof StepIndicatorView) {
            stepIndicatorViews.add((StepIndicatorView) indicator);
        }

        presenter = new OnBoardingPresenterImpl(
                new OnBoardingViewAdapter(this, host),
                actions,
                Graph.getModuleConfig(),
                Graph.getActionExecutor(),
                Graph.getStepNavigator(),
                "on_boarding", "app_launch", pos
        );
    }

    /**
     * Sets the same alpha on every view in fadeViews, e.g. 0f hides them all and 1f shows them
     * fully.
     */
    public void setViewsAlpha(float alpha) {
        for (View view : fadeViews) {
            view.setAlpha(alpha);
        }
    }

    public void start() {
        ((OnBoardingPresenterImpl) presenter).updateView();
    }

    public void refresh() {
        ((OnBoardingPresenterImpl) presenter).updateView();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            OnBoardingPresenterImpl presenterImpl = (OnBoardingPresenterImpl) presenter;
            StepNavigator navigator = presenterImpl.stepNavigator;
            StepNavigator.Listener listener = presenterImpl.stepListener;
            // Listen to step changes, registering only once
            StepNavigatorImpl navigatorImpl = (StepNavigatorImpl) navigator;
            // Checked before adding so a repeated attach does not register the same listener
            // twice.
            if (!navigatorImpl.listeners.contains(listener)) {
                navigatorImpl.listeners.add(listener);
            }
            // Sync the page state with the host's current position
            if (((OnBoardingHost) ((OnBoardingViewAdapter) presenterImpl.view).host).getCurrentPosition() == presenterImpl.position) {
                ((OnBoardingViewAdapter) presenterImpl.view).onSelected();
            } else {
                ((OnBoardingViewAdapter) presenterImpl.view).onUnselected();
            }
            // Renders after the selected or unselected state has been applied.
            presenterImpl.updateView();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Removing the listener stops the navigator from calling a page that is off screen;
        // onAttachedToWindow adds it back.
        if (presenter != null) {
            OnBoardingPresenterImpl presenterImpl = (OnBoardingPresenterImpl) presenter;
            StepNavigator navigator = presenterImpl.stepNavigator;
            StepNavigator.Listener listener = presenterImpl.stepListener;
            ((StepNavigatorImpl) navigator).listeners.remove(listener);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Returns a copy so callers can't change the tracked list.
     */
    public List<StepIndicatorView> getOnBoardingStepIndicatorViews() {
        return new ArrayList<>(stepIndicatorViews);
    }
}

/*
 * Keeps an in-memory registry of embedded views keyed by their id, each entry bundling the view id
 * with its page container and page ids. addView and removeView only touch that map. The navigation
 * tracker, analytics sink and clock are only stored by the constructor.
 */
package app.embedded;


import hashing.HashCodes;

import app.flow2.AnalyticsSink;

import kotlin.jvm.internal.Intrinsics;

import sdk.navigation.NavigationTracker;

import java.util.LinkedHashMap;

import time.Clock;

/**
 * Class to manage the registered embedded views.
 */
public final class EmbeddedViewManagerImpl implements EmbeddedViewManager {

    public final NavigationTracker flowManager;

    public final AnalyticsSink listener;

    public final Clock factory;

    /**
     * Maps embeddedViewId to EmbeddedViewData in insertion order; a later put for an existing key
     * replaces the value but keeps the key's original position.
     */
    public final LinkedHashMap embeddedViews;

    public EmbeddedViewManagerImpl(
        NavigationTracker layerNavigationFlowManager,
        AnalyticsSink listener,
        Clock factory
    ) {
        Intrinsics.checkNotNullParameter(layerNavigationFlowManager, "layerNavigationFlowManager");
        Intrinsics.checkNotNullParameter(listener, "listener");

        this.flowManager = layerNavigationFlowManager;
        this.listener = listener;
        this.factory = factory;
        this.embeddedViews = new LinkedHashMap();
    }

    @Override
    public final void addView(String embeddedViewId, String pageContainerId, String pageId) {
        Intrinsics.checkNotNullParameter(embeddedViewId, "embeddedViewId");
        Intrinsics.checkNotNullParameter(pageContainerId, "pageContainerId");
        Intrinsics.checkNotNullParameter(pageId, "pageId");

        EmbeddedViewData embeddedViewData = new EmbeddedViewData(embeddedViewId, pageContainerId, pageId);
        // Adding an id that is already registered replaces its data, so at most one entry exists
        // per id.
        embeddedViews.put(embeddedViewId, embeddedViewData);
    }

    @Override
    public final void removeView(String embeddedViewId) {
        Intrinsics.checkNotNullParameter(embeddedViewId, "embeddedViewId");

        // Removing an unknown id leaves the map unchanged.
        embeddedViews.remove(embeddedViewId);
    }

    /**
     * Value object whose equality covers all three ids, so two entries with the same ids compare
     * equal.
     */
    public static final class EmbeddedViewData {

        public final String customViewId;

        public final String pageContainerId;

        public final String pageId;

        @Override
        public final int hashCode() {
            // The hash uses the same three fields that equals compares: customViewId's hash is
            // scaled by 31, HashCodes.combine folds in pageContainerId, and pageId's hash is added
            // last.
            int hash = customViewId.hashCode() * 31;
            hash = HashCodes.combine(pageContainerId, hash, 31);
            return pageId.hashCode() + hash;
        }

        @Override
        public final String toString() {
            // Example: ids "v1", "c1", "p1" give EmbeddedViewData(customViewId=v1,
            // pageContainerId=c1, pageId=p1).
            return new StringBuilder("EmbeddedViewData(customViewId=").append(customViewId).append(", pageContainerId=").append(pageContainerId).append(", pageId=").append(pageId).append(')').toString();
        }

        public EmbeddedViewData(String customViewId, String pageContainerId, String pageId) {
            Intrinsics.checkNotNullParameter(customViewId, "customViewId");
            Intrinsics.checkNotNullParameter(pageContainerId, "pageContainerId");
            Intrinsics.checkNotNullParameter(pageId, "pageId");


            this.customViewId = customViewId;
            this.pageContainerId = pageContainerId;
            this.pageId = pageId;

        }


        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof EmbeddedViewData)) {
                return false;
            }

            EmbeddedViewData embeddedViewData = (EmbeddedViewData) other;
            // Fields are compared in order, and the first mismatch returns false.
            if (!Intrinsics.areEqual(customViewId, embeddedViewData.customViewId)) {
                return false;
            }

            if (!Intrinsics.areEqual(pageContainerId, embeddedViewData.pageContainerId)) {
                return false;
            }

            if (!Intrinsics.areEqual(pageId, embeddedViewData.pageId)) {
                return false;
            }


            return true;
        }
    }
}

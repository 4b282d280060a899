/*
 * Page states that PageController publishes: idle, hidden, or loaded with the placement request
 * and page container to display.
 */
package app.sollevik;

import app.sollevik.placement.PlacementRequest;

import kotlin.jvm.internal.Intrinsics;

import model.PageContainerModel;

public abstract class PageState {

    /**
     * Idle and Hidden carry no data and do not override equals, so they are compared by identity
     * against their INSTANCE.
     */
    public static final class IdleState extends PageState {

        public static final IdleState INSTANCE = new IdleState();

    }

    public static final class HiddenState extends PageState {

        public static final HiddenState INSTANCE = new HiddenState();

    }

    public static final class LoadedState extends PageState {

        public final PlacementRequest placementRequest;
        public final PageContainerModel.PageContainer pageContainer;

        /**
         * Both fields are required; a null in either one throws before the state exists.
         */
        public LoadedState(PlacementRequest placementRequest, PageContainerModel.PageContainer pageContainer) {
            super();
            Intrinsics.checkNotNullParameter(placementRequest, "placementRequest");
            Intrinsics.checkNotNullParameter(pageContainer, "pageContainer");
            this.placementRequest = placementRequest;
            this.pageContainer = pageContainer;
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder("Loaded(placementRequest=");
            builder.append(this.placementRequest);
            builder.append(", pageContainer=");
            builder.append(this.pageContainer);
            builder.append(')');
            return builder.toString();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof LoadedState)) {
                return false;
            }
            LoadedState loadedState = (LoadedState) other;
            return Intrinsics.areEqual(this.placementRequest, loadedState.placementRequest) && Intrinsics.areEqual(this.pageContainer, loadedState.pageContainer);
        }

        @Override
        public final int hashCode() {
            // Computes placementRequest*31 + pageContainer; for example, hashes 3 and 7 give 100.
            return this.pageContainer.hashCode() + (this.placementRequest.hashCode() * 31);
        }
    }
}

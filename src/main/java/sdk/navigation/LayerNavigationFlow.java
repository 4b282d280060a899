/*
 * Value object for one navigation flow: its analytics layer data, pack and graph ids, start time,
 * generated flow id and starting page container, all held in final fields. equals compares all six
 * fields, and hashCode mixes the same six. This value equality is what lets
 * DefaultNavigationTracker.setCurrentFlow skip notifying listeners when an equal flow is set
 * again. toString lists every field by name.
 */
package sdk.navigation;

import hashing.HashCodes;

import kotlin.jvm.internal.Intrinsics;
import app.flow2.AnalyticsSink;
import model.PageContainerModel;

public final class LayerNavigationFlow {
    public final String navigationPackId;
    public final String navigationGraphId;
    /**
     * Clock time at flow start. It is subtracted from clock.now() to report flow durations.
     */
    public final long flowStartedTimestampMs;
    public final String navigationFlowId;
    public final PageContainerModel.PageContainer startingPageContainer;
    public final AnalyticsSink.AllLayersData allLayersData;

    @Override
    public final int hashCode() {
        // Folds the fields in the order allLayersData, pack id, graph id, timestamp, flow id and
        // starting container. At each step, the running value times 31 is passed to
        // HashCodes.combine. The long timestamp is reduced to an int by xoring its high and low
        // halves, the same way Long.hashCode does.
        return this.startingPageContainer.hashCode() + HashCodes.combine(this.navigationFlowId, (HashCodes.combine(this.navigationGraphId, HashCodes.combine(this.navigationPackId, this.allLayersData.hashCode() * 31, 31), 31) + ((int) (this.flowStartedTimestampMs ^ (this.flowStartedTimestampMs >>> 32)))) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("LayerNavigationFlow(allLayersData=");
        builder.append(this.allLayersData);
        builder.append(", navigationPackId=");
        builder.append(this.navigationPackId);
        builder.append(", navigationGraphId=");
        builder.append(this.navigationGraphId);
        builder.append(", flowStartedTimestampMs=");
        builder.append(this.flowStartedTimestampMs);
        builder.append(", navigationFlowId=");
        builder.append(this.navigationFlowId);
        builder.append(", startingPageContainer=");
        builder.append(this.startingPageContainer);
        builder.append(')');
        return builder.toString();
    }

    /**
     * The pageContainer argument is stored as startingPageContainer.
     */
    public LayerNavigationFlow(AnalyticsSink.AllLayersData allLayersData, String navigationPackId, String navigationGraphId, long flowStartedTimestampMs, String navigationFlowId,
            PageContainerModel.PageContainer pageContainer) {
        Intrinsics.checkNotNullParameter(navigationPackId, "navigationPackId");
        Intrinsics.checkNotNullParameter(navigationGraphId, "navigationGraphId");
        Intrinsics.checkNotNullParameter(navigationFlowId, "navigationFlowId");
        Intrinsics.checkNotNullParameter(pageContainer, "startingPageContainer");
        this.allLayersData = allLayersData;
        this.navigationPackId = navigationPackId;
        this.navigationGraphId = navigationGraphId;
        this.flowStartedTimestampMs = flowStartedTimestampMs;
        this.navigationFlowId = navigationFlowId;
        this.startingPageContainer = pageContainer;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LayerNavigationFlow)) {
            return false;
        }
        LayerNavigationFlow layerNavigationFlow = (LayerNavigationFlow) other;
        // Uses the same six fields as hashCode, which keeps equal flows hashing alike.
        return Intrinsics.areEqual(this.allLayersData, layerNavigationFlow.allLayersData)
                && Intrinsics.areEqual(this.navigationPackId, layerNavigationFlow.navigationPackId)
                && Intrinsics.areEqual(this.navigationGraphId, layerNavigationFlow.navigationGraphId)
                && this.flowStartedTimestampMs == layerNavigationFlow.flowStartedTimestampMs
                && Intrinsics.areEqual(this.navigationFlowId, layerNavigationFlow.navigationFlowId)
                && Intrinsics.areEqual(this.startingPageContainer, layerNavigationFlow.startingPageContainer);
    }
}

/*
 * Immutable value describing one placement request: its id, the placement key and the request time
 * in milliseconds.
 */
package app.sollevik.placement;

import hashing.HashCodes;


import kotlin.jvm.internal.Intrinsics;

public final class PlacementRequest {

    public final String id;

    public final String placementKey;

    public final long requestTimestampMs;

    public PlacementRequest(String id, String placementKey, long requestTimestampMs) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(placementKey, "placementKey");
        this.id = id;
        this.placementKey = placementKey;
        this.requestTimestampMs = requestTimestampMs;
    }

    /**
     * Two requests are equal only when id, placementKey and requestTimestampMs all match.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlacementRequest)) {
            return false;
        }
        PlacementRequest placementRequest = (PlacementRequest) obj;
        if (!Intrinsics.areEqual(this.id, placementRequest.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.placementKey, placementRequest.placementKey)) {
            return false;
        }
        return this.requestTimestampMs == placementRequest.requestTimestampMs;
    }

    @Override
    public final int hashCode() {
        // The id hash is multiplied by 31 and combined with the key's hash through
        // HashCodes.combine. The long timestamp is then folded into an int by XOR-ing its high and
        // low halves: 0x100000002 folds to 1 ^ 2 = 3.
        int hashCode = this.id.hashCode() * 31;
        int combined = HashCodes.combine(this.placementKey, hashCode, 31);
        long timestamp = this.requestTimestampMs;
        return combined + ((int) (timestamp ^ (timestamp >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("PlacementRequest(id=");
        builder.append(this.id);
        builder.append(", placementKey=");
        builder.append(this.placementKey);
        builder.append(", requestTimestampMs=");
        builder.append(this.requestTimestampMs);
        builder.append(')');
        return builder.toString();
    }
}

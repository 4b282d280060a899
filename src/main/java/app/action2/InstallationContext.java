/*
 * Holds an immutable pair of a page container id and a page id, which each listener in this
 * package passes to ActionBinder.createExecutionContext. Equality, hashing and the text form all
 * come from the two ids alone.
 */
package app.action2;

import kotlin.jvm.internal.Intrinsics;

public final class InstallationContext {
    
    public final String pageContainerId;
    public final String pageId;

    
    public InstallationContext(String pageContainerId, String pageId) {
        // Both ids are required, and a null id makes construction throw, so equals and hashCode
        // can read the fields without null handling.
        Intrinsics.checkNotNullParameter(pageContainerId, "pageContainerId");
        Intrinsics.checkNotNullParameter(pageId, "pageId");
        this.pageContainerId = pageContainerId;
        this.pageId = pageId;
    }

    
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof InstallationContext)) return false;
        
        InstallationContext installationContext = (InstallationContext) other;
        if (!Intrinsics.areEqual(pageContainerId, installationContext.pageContainerId)) return false;
        if (!Intrinsics.areEqual(pageId, installationContext.pageId)) return false;
        return true;
    }

    
    @Override
    public int hashCode() {
        // Combines the ids as 31 * h(pageContainerId) + h(pageId), in line with equals; for ids
        // "a" and "b" this gives 31 * 97 + 98 = 3105.
        int result = pageContainerId.hashCode();
        result = 31 * result + pageId.hashCode();
        return result;
    }

    
    @Override
    public String toString() {
        return "InstallationContext(pageContainerId=" + this.pageContainerId + ", pageId=" + this.pageId + ')';
    }
}

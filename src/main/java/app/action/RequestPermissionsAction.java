/*
 * Holds the permission names to request, one of three enum conditions tied to the follow-up
 * actions, and those follow-up actions. Every constructor argument is null-checked, but neither
 * list is made read-only, so both can change after construction.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class RequestPermissionsAction extends FilteredItem implements NextActionCandidatesHolder {
    public final List<String> permissionNames;
    public final PermissionCondition executeNextActionsCondition;
    public final ArrayList<Action> nextActionCandidates;

    public enum  PermissionCondition {
        PERMISSION_GRANTED,
        PERMISSION_DENIED,
        ALWAYS
    }

    public RequestPermissionsAction(
            final int priority,
            final List<String> permissionNames,
            final PermissionCondition executeNextActionsCondition,
            final List<? extends Action> nextActionCandidates,
            final ActionFilter filter) {

        super(priority, filter);

        Intrinsics.checkNotNullParameter(permissionNames, "permissionNames");
        Intrinsics.checkNotNullParameter(executeNextActionsCondition, "executeNextActionsCondition");
        Intrinsics.checkNotNullParameter(nextActionCandidates, "nextActionCandidates");
        Intrinsics.checkNotNullParameter(filter, "filter");

        // Stores the caller's list itself, not a copy, so later changes to that list show here.
        this.permissionNames = permissionNames;
        this.executeNextActionsCondition = executeNextActionsCondition;
        // A plain mutable copy; the getter returns this same list, so edits made through the
        // getter or the public field change this action's candidates.
        this.nextActionCandidates = new ArrayList<>(nextActionCandidates);
    }

    @Override
    public List<Action> getNextActionCandidates() {
        return nextActionCandidates;
    }
}

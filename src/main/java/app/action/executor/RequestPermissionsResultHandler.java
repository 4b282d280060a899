/*
 * Handles the answer to a permission request. It detaches the permission manager's listener and
 * records the response. It then uses the action's executeNextActionsCondition to decide whether
 * the next-action candidates are eligible, and runs the one the prioritizer selects.
 */
package app.action.executor;

import app.action.Action;
import app.action.RequestPermissionsAction;
import app.permission.PermissionListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class RequestPermissionsResultHandler implements PermissionListener.PermissionResultCallback {

    public final ActionExecutor executor;
    public final Action.ActionFactory actionFactory;
    public final ExecutionListener.ExecutionContext executionContext;
    public final RequestPermissionsAction requestPermissionsAction;

    public RequestPermissionsResultHandler(ActionExecutor actionExecutor, Action.ActionFactory actionFactory, ExecutionListener.ExecutionContext executionContext, RequestPermissionsAction requestPermissionsAction) {
        this.executor = actionExecutor;
        this.actionFactory = actionFactory;
        this.executionContext = executionContext;
        this.requestPermissionsAction = requestPermissionsAction;
    }

    @Override // PermissionResultCallback
    public void onResult(List<String> permissionNames, boolean granted) {
        List candidates;
        Intrinsics.checkNotNullParameter(permissionNames, "permissionNames");
        // Detaching comes first, so the listener is already cleared even if tracking or the next
        // action throws.
        this.executor.permissionManager.setListener(null);
        this.executor.eventTracker.respondToPermissions(this.actionFactory.createEvent(this.executionContext, 2), permissionNames, granted);
        RequestPermissionsAction requestPermissionsAction = this.requestPermissionsAction;
        // The branch depends on the enum's position, not its name. Position 0 keeps the candidates
        // only when granted, 1 only when denied, and 2 in both cases. Any other position throws
        // NoWhenBranchMatchedException, and reordering the enum constants changes this mapping.
        int ordinal = requestPermissionsAction.executeNextActionsCondition.ordinal();
        if (ordinal == 0) {
            if (granted) {
                // The candidates are copied into a new list, so the prioritizer works on a copy
                // rather than the action's own list.
                candidates = new ArrayList<>(requestPermissionsAction.nextActionCandidates);
            } else {
                candidates = kotlin.collections.CollectionsKt.emptyList();
            }
        } else if (ordinal == 1) {
            if (granted) {
                candidates = kotlin.collections.CollectionsKt.emptyList();
            } else {
                candidates = new ArrayList<>(requestPermissionsAction.nextActionCandidates);
            }
        } else if (ordinal == 2) {
            candidates = new ArrayList<>(requestPermissionsAction.nextActionCandidates);
        } else {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        // When the list is empty, for example a denied request at position 0, or when select
        // returns null, no action runs.
        Action selected = this.executor.actionPrioritizer.select(candidates);
        if (selected != null) {
            this.executor.onExecute(selected, this.executionContext);
        }
    }
}

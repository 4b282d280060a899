/*
 * Holds a label and a detail string, either of which may be null, plus the actions that may
 * follow.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class NamedPayloadAction extends FilteredItem implements NextActionCandidatesHolder {

    public final String label;
    public final String detail;
    /**
     * A mutable copy of the passed list; because the field is public it can be edited directly,
     * although the getter never hands it out.
     */
    public final ArrayList<Action> nextActionCandidates;

    public NamedPayloadAction(final int priority, final String label, final String detail, final List<? extends Action> nextActionCandidates, final ActionFilter filter) {
        super(priority, filter);

        Intrinsics.checkNotNullParameter(nextActionCandidates, "nextActionCandidates");
        Intrinsics.checkNotNull(filter);

        this.label = label;
        this.detail = detail;
        this.nextActionCandidates = new ArrayList<>(nextActionCandidates);
    }

    @Override
    public List<Action> getNextActionCandidates() {
        // Returns a new copy on every call, so changes a caller makes to the result never reach
        // this action. Each call costs one list copy.
        return new ArrayList<>(nextActionCandidates);
    }

}

/*
 * Holds only the actions that follow completion of onboarding, besides priority and filter. Unlike
 * its siblings, it checks neither argument for null.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class OnBoardingCompleteAction extends FilteredItem implements NextActionCandidatesHolder {

    public final List<Action> nextActionCandidates;

    public OnBoardingCompleteAction(final int priority, final List<? extends Action> nextActionCandidates, final ActionFilter filter) {
        super(priority, filter);
        // A null list fails here with NullPointerException from the ArrayList copy, while a null
        // filter is passed to the superclass without any check.
        this.nextActionCandidates = Collections.unmodifiableList(new ArrayList<>(nextActionCandidates));
    }

    @Override
    public List<Action> getNextActionCandidates() {
        Intrinsics.checkNotNullExpressionValue(nextActionCandidates, "nextActionCandidates");
        return nextActionCandidates;
    }

    @Override
    public String toString() {
        return "OnBoardingCompleteAction(nextActionCandidates=" + nextActionCandidates + ')';
    }
}

/*
 * Holds a URL string and the actions that may follow opening it. The URL, the candidates and the
 * filter must be non-null, and the URL is stored as given with no parsing or format check.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class OpenUrlAction extends FilteredItem implements NextActionCandidatesHolder {
    public final String url;
    public final List<Action> nextActionCandidates;

    public OpenUrlAction(final int priority, final String url, final List<? extends Action> nextActionCandidates, final ActionFilter filter) {
        super(priority, filter);

        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(nextActionCandidates, "nextActionCandidates");
        Intrinsics.checkNotNullParameter(filter, "filter");

        this.url = url;
        // The copy is wrapped read-only, so the follow-ups are fixed once the constructor returns.
        this.nextActionCandidates = Collections.unmodifiableList(new ArrayList<>(nextActionCandidates));
    }

    @Override
    public List<Action> getNextActionCandidates() {
        Intrinsics.checkNotNullExpressionValue(nextActionCandidates, "nextActionCandidates");
        return nextActionCandidates;
    }

    @Override
    public String toString() {
        // For a URL of a/b and no candidates this prints OpenUrlAction(url='a/b',
        // nextActionCandidates=[]).
        return "OpenUrlAction(url='" + url + "', nextActionCandidates=" + nextActionCandidates + ')';
    }
}

/*
 * Describes a choice among up to four targets, each an image, a stored int or a URL, plus the
 * actions that may follow. The four target slots accept null, so fewer than four may be filled;
 * only the candidate list and the filter are checked. Unlike most sibling actions it does not
 * declare the follow-up holder interface, so it has no getter for its candidates.
 */
package app.action;

import android.graphics.drawable.Drawable;
import app.filter.select.FilteredItem;
import filter.ActionFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ChoiceAction extends FilteredItem {
    public final Target firstTarget;
    public final Target secondTarget;
    public final Target thirdTarget;
    public final Target fourthTarget;

    public final List<Action> nextActionCandidates;

    public ChoiceAction(final int priority, final Target firstTarget, final Target secondTarget, final Target thirdTarget, final Target fourthTarget, final List<? extends Action> nextActionCandidates, final ActionFilter filter) {
        super(priority, filter);

        Intrinsics.checkNotNullParameter(nextActionCandidates, "nextActionCandidates");
        Intrinsics.checkNotNullParameter(filter, "filter");

        this.firstTarget = firstTarget;
        this.secondTarget = secondTarget;
        this.thirdTarget = thirdTarget;
        this.fourthTarget = fourthTarget;

        // A copy wrapped read-only, so the candidates stay fixed even if the caller edits its list
        // later.
        this.nextActionCandidates = Collections.unmodifiableList(new ArrayList<>(nextActionCandidates));
    }

    /**
     * Empty base type that lets each slot hold any of the three target kinds below; the concrete
     * subclass is the only thing that tells them apart.
     */
    public abstract static class Target {

    }

    public final static class DrawableTarget extends Target {
        public final Drawable drawable;

        public DrawableTarget(final Drawable drawable) {
            Intrinsics.checkNotNullParameter(drawable, "drawable");
            this.drawable = drawable;
        }
    }

    public final static class ResourceTarget extends Target {
        /**
         * Holds the int passed to the constructor as resId, unchanged.
         */
        public final int color;

        public ResourceTarget(final int resId) {
            this.color = resId;
        }
    }

    public final static class UrlTarget extends Target {
        public final String url;

        public UrlTarget(final String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            this.url = url;
        }
    }
}

/*
 * Predicate that, when the swipe behavior accepts a view, moves the view a full width toward its
 * dismiss side, makes it transparent and returns true. When the behavior rejects the view, it
 * leaves the view unchanged and returns false.
 */
package ui.swipe;

import accessibility.ViewPredicate;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.Objects;
import java.util.WeakHashMap;

import view.ViewCompat;
import view.ViewPropertyHolder;

public final class SwipeDismissViewCheck implements ViewPredicate {

    public final SwipeDismissBehavior behavior;

    public SwipeDismissViewCheck(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final boolean test(View view) {
        boolean canSwipe = behavior.s(view);
        if (canSwipe) {
            WeakHashMap<View, ViewPropertyHolder> propertyHolders = ViewCompat.propertyHolders;
            boolean isRtl = ViewCompat.LayoutDirectionHelper.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
            // The view goes left when c is 0 in a right-to-left layout or 1 in a left-to-right
            // layout. Every other combination moves it right.
            boolean dismissLeft = (behavior.c == 0 && isRtl)
                    || (behavior.c == 1 && !isRtl);
            // Prepare view to be swiped
            final int translationX = view.getWidth();
            // A view 300 px wide is shifted to -300 when it goes left and to 300 otherwise, which
            // is exactly its own width.
            ViewCompat.setTranslationX(view, dismissLeft ? -translationX : translationX);
            view.setAlpha(0f);
            Objects.requireNonNull(behavior);
            return true;
        }
        return false;
    }
}

/*
 * Returns every view in the tree that is an instance of the given class, in pre-order. The root
 * comes first if it matches, then each child's subtree from index 0 upward.
 */
package app.sollevik;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the views of a class in a view tree, the root included, depth first.
 */
public final class DescendantViews {

    private DescendantViews() {}

    public static <T> List<T> ofType(View root, Class<T> type) {
        final List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T> void collect(View view, Class<T> type, List<T> found) {
        // The check runs before recursing, so a matching ViewGroup comes before its matching
        // children, and subclasses of the type match too.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }
}

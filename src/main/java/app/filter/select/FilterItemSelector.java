package app.filter.select;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.action.Action;
import app.filter.eval.FilterEvaluator;

import filter.ActionFilter;
import filter.AllOfFilter;
import filter.AnyOfFilter;
import filter.BooleanFilter;
import filter.KeyValueFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Select most relevant item among a list.
 *
 * <p>Compatible items are ranked by the specificity of their filter first, then by their count of
 * {@code ANY} matches. Remaining ties go to the first item in the original order.
 */
public final class FilterItemSelector implements ItemSelector {

    @NonNull
    public final FilterEvaluator filterEvaluator;

    public FilterItemSelector(@NonNull FilterEvaluator filterEvaluator) {
        this.filterEvaluator = filterEvaluator;
    }

    @Nullable
    @Override
    public final Action select(@NonNull List<? extends Action> items) {
        // Filter out items that can't pass the filter evaluator
        List<Action> compatibleItems = filterItems(items);


        // An empty input, or no item passing the evaluator, also selects nothing.
        if (compatibleItems.isEmpty()) {
            // No compatible item
            return null;
        }

        // Extract the items with the most precise filters
        List<Action> mostPreciseFilterItems = null;
        // Starting at 0 keeps compatible items whose specificity is 0, so a non-empty compatible
        // list always yields at least one candidate.
        int maxSpecificity = 0;
        for (Action item : compatibleItems) {
            ActionFilter filter = item.getFilter();
            int specificity = specificityOf(filter);
            // Equal scores accumulate; a higher score discards the earlier candidates. Input order
            // is kept within the list.
            if (specificity == maxSpecificity) {
                if (mostPreciseFilterItems == null) {
                    mostPreciseFilterItems = new ArrayList<>();
                }
                mostPreciseFilterItems.add(item);
            } else if (specificity > maxSpecificity) {
                maxSpecificity = specificity;
                mostPreciseFilterItems = new ArrayList<>();
                mostPreciseFilterItems.add(item);
            }
        }

        if (mostPreciseFilterItems == null || mostPreciseFilterItems.isEmpty()) {
            // Should not happen
            return null;
        }


        if (mostPreciseFilterItems.size() == 1) {
            return mostPreciseFilterItems.get(0);
        }

        List<Action> mostMatchedItems = null;
        // Among equally specific items the one with more ANY matches wins; zero is a valid
        // maximum, as above.
        int maxAnyValueMatches = 0;
        for (Action item : mostPreciseFilterItems) {
            ActionFilter filter = item.getFilter();
            int anyValueMatches = countAnyMatches(filter);
            if (anyValueMatches == maxAnyValueMatches) {
                if (mostMatchedItems == null) {
                    mostMatchedItems = new ArrayList<>();
                }
                mostMatchedItems.add(item);
            }
            if (anyValueMatches > maxAnyValueMatches) {
                maxAnyValueMatches = anyValueMatches;
                mostMatchedItems = new ArrayList<>();
                mostMatchedItems.add(item);
            }
        }

        if (mostMatchedItems == null || mostMatchedItems.isEmpty()) {
            // Should not happen
            return null;
        }

        if (mostMatchedItems.size() == 1) {
            return mostMatchedItems.get(0);
        }

        // The first matching item.
        for (Action originalItem : items) {
            // Compared with equals, so equal actions count as the same item and the earliest one
            // is returned.
            if (mostMatchedItems.contains(originalItem)) {
                return originalItem;
            }
        }

        // Should not happen
        return null;
    }

    /**
     * Keeps the items whose filter evaluates to true, in input order; an empty input gives an
     * empty list.
     */
    @Override
    public final List<Action> filterItems(@NonNull List<? extends Action> items) {
        // Filter out items that can't pass the filter evaluator
        List<Action> compatibleItems = new ArrayList<>();
        for (Action item : items) {
            ActionFilter filter = item.getFilter();
            boolean isCompatible = filterEvaluator.evaluate(filter);
            if (isCompatible) {
                compatibleItems.add(item);
            }
        }

        return compatibleItems;
    }

    /**
     * Evaluate how much specific the filter is. A stronger filter, will return a greater integer.
     *
     * <ul>
     *     <li>Result will always be >= 0</li>
     * </ul>
     *
     */
    public final int specificityOf(@NonNull ActionFilter filter) {
        // Never count a filter that can't match.
        if (!filterEvaluator.evaluate(filter)) {
            // A filter that evaluates to false scores 0, so failing branches of an AnyOf never
            // raise its maximum.
            return 0;
        }

        if (filter instanceof BooleanFilter) {
            boolean boolValue = ((BooleanFilter) filter).value;
            // A true BooleanFilter counts as one condition.
            return boolValue ? 1 : 0;
        } else if (filter instanceof KeyValueFilter) {
            KeyValueFilter.MatchMode matchMode = ((KeyValueFilter) filter).matchMode;
            // TRUE and FALSE modes count 1; ANY matches every user and adds nothing.
            return matchMode != KeyValueFilter.MatchMode.ANY ? 1 : 0;
        } else if (filter instanceof AllOfFilter) {
            AllOfFilter allOfFilter = (AllOfFilter) filter;
            // Example: AllOf(premium TRUE, offer ANY, BooleanFilter true) scores 1 + 0 + 1 = 2.
            int sum = 0;
            for (ActionFilter subFilter : allOfFilter.getSubFilters()) {
                 sum += specificityOf(subFilter);
            }
            return sum;
        } else if (filter instanceof AnyOfFilter) {
            AnyOfFilter anyOfFilter = (AnyOfFilter) filter;
            // Returns the maximum specific of the sub branches.
            int max = 0;
            // An AnyOf with no sub-filters scores 0.
            for (ActionFilter subFilter : anyOfFilter.getSubFilters()) {
                max = Math.max(max, specificityOf(subFilter));
            }
            return max;
        } else {
            // Only these four filter types are scored; any other type throws.
            throw new IllegalStateException("Unsupported filter. Found: " + filter);
        }
    }

    /**
     * Count the quantity of "ANY" filters
     */
    public final int countAnyMatches(@NonNull ActionFilter filter) {
        // Never count a filter that can't match.
        if (!filterEvaluator.evaluate(filter)) {
            return 0;
        }

        if (filter instanceof BooleanFilter) {
            return 0;
        } else if (filter instanceof KeyValueFilter) {
            KeyValueFilter.MatchMode matchMode = ((KeyValueFilter) filter).matchMode;
            return matchMode == KeyValueFilter.MatchMode.ANY ? 1 : 0;
        } else if (filter instanceof AllOfFilter) {
            AllOfFilter allOfFilter = (AllOfFilter) filter;
            // Example: AllOf(premium TRUE, offer ANY, AnyOf(a ANY, AllOf(b ANY, c ANY))) counts 0
            // + 1 + max(1, 2) = 3.
            int sum = 0;
            for (ActionFilter subFilter : allOfFilter.getSubFilters()) {
                sum += countAnyMatches(subFilter);
            }
            return sum;
        } else if (filter instanceof AnyOfFilter) {
            AnyOfFilter anyOfFilter = (AnyOfFilter) filter;
            // Returns the maximum count of the sub branches.
            int max = 0;
            for (ActionFilter subFilter : anyOfFilter.getSubFilters()) {
                max = Math.max(max, countAnyMatches(subFilter));
            }
            return max;
        } else {
            throw new IllegalStateException("Unsupported filter. Found: " + filter);
        }

    }
}

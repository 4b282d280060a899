package app.filter.eval;

import androidx.annotation.NonNull;

import filter.ActionFilter;
import filter.AllOfFilter;
import filter.AnyOfFilter;
import filter.BooleanFilter;
import filter.KeyValueFilter;

/**
 * Evaluate high level filters. Use delegated {@link KeyPredicate} to evaluate {@link KeyValueFilter}.
 */
public final class CompositeFilterEvaluator implements FilterEvaluator {

    /**
     * Tells whether the current user has the key; only asked for TRUE or FALSE mode filters.
     */
    public interface KeyPredicate {
        boolean matchesKey(@NonNull String key);
    }

    @NonNull
    public final KeyPredicate keyPredicate;

    public CompositeFilterEvaluator(@NonNull KeyPredicate keyPredicate) {
        this.keyPredicate = keyPredicate;
    }

    @Override
    public final boolean evaluate(@NonNull ActionFilter filter) {
        if (filter instanceof AnyOfFilter) {
            AnyOfFilter anyOfFilter = (AnyOfFilter) filter;
            // An AnyOf with no sub-filters is false; evaluation stops at the first true branch, so
            // later branches are not evaluated.
            boolean result = false;
            for (ActionFilter subFilter : anyOfFilter.getSubFilters()) {
                boolean subResult = evaluate(subFilter);
                if (subResult) {
                    result = true;
                    break;
                }
            }
            return result;
        } else if (filter instanceof AllOfFilter) {
            AllOfFilter allOfFilter = (AllOfFilter) filter;
            // An AllOf with no sub-filters is true; evaluation stops at the first false branch.
            boolean result = true;
            for (ActionFilter subFilter : allOfFilter.getSubFilters()) {
                boolean subResult = evaluate(subFilter);
                if (!subResult) {
                    result = false;
                    break;
                }
            }
            return result;
        } else if (filter instanceof KeyValueFilter) {
            KeyValueFilter keyValueFilter = (KeyValueFilter) filter;
            // ANY never calls keyPredicate, so side effects of the predicate only happen for TRUE
            // or FALSE filters.
            if (keyValueFilter.matchMode == KeyValueFilter.MatchMode.ANY) {
                // Returns true, does not matter (short circuit).
                return true;
            }
            boolean matchKey = keyPredicate.matchesKey(keyValueFilter.key);
            // We return true iff:
            //  * user has the key and we want to check if the user HAS the value
            //       (ie. "onlyIfPremium == true" -> we want "isPremium == true")
            //                      OR
            //  * user does NOT have the key and we want to check if the user DOES NOT HAVE the value
            //       (ie. "onlyIfPremium == false" -> we want "isPremium == null" or "isPremium == false")
            //  Composition:
            //
            //  user has the key | want to check that user HAS value | RESULT
            //  -----------------+----------------------------------+-------
            //  F                | F (false)                        | T
            //  F                | T (true)                         | F
            //  T                | F                                | F
            //  T (TRUE)         | T (TRUE)                         | T
            return (matchKey && keyValueFilter.matchMode == KeyValueFilter.MatchMode.TRUE) ||
                    (!matchKey && keyValueFilter.matchMode == KeyValueFilter.MatchMode.FALSE);
        } else if (filter instanceof BooleanFilter) {
            BooleanFilter booleanFilter = (BooleanFilter) filter;
            return booleanFilter.value;
        } else {
            // Any other filter type throws; there is no default result.
            throw new UnsupportedOperationException("Filter not supported. Found: " + filter);
        }

    }
}

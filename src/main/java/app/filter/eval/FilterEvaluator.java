package app.filter.eval;

import androidx.annotation.NonNull;

import filter.ActionFilter;

/**
 * Evaluate whether an action filter is true for the current user.
 */
public interface FilterEvaluator {

    /**
     * Called once per item and again for each sub-filter while scoring.
     */
    boolean evaluate(@NonNull ActionFilter filter);
}

package app.filter.select;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.action.Action;

import java.util.List;

/**
 * Select most relevant item among a list
 */
public interface ItemSelector {
    /**
     * Null means no item could be selected.
     */
    @Nullable
    Action select(@NonNull List<? extends Action> items);

    /**
     * Returns the items that pass the filters; select picks among these.
     */
    List<Action> filterItems(@NonNull List<? extends Action> items);
}

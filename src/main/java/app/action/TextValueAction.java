/*
 * Action carrying one text value, which is not null-checked and may be null, while the filter must
 * not be.
 */
package app.action;

import app.filter.select.FilteredItem;
import filter.ActionFilter;
import kotlin.jvm.internal.Intrinsics;

public final class TextValueAction extends FilteredItem {
    public final String textValue;

    public TextValueAction(int priority, String textValue, ActionFilter filter) {
        super(priority, filter);
        Intrinsics.checkNotNullParameter(filter, "filter");
        this.textValue = textValue;
    }
}

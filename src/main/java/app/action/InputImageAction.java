/*
 * Action tied to one input image by its id, stored after a null id or filter is rejected.
 */
package app.action;

import androidx.annotation.NonNull;
import app.filter.select.FilteredItem;
import filter.ActionFilter;
import kotlin.jvm.internal.Intrinsics;

public final class InputImageAction extends FilteredItem {

    @NonNull
    public final String inputImageId;

    public InputImageAction(int priority, @NonNull String inputImageId, @NonNull ActionFilter filter) {
        super(priority, filter);
        Intrinsics.checkNotNullParameter(inputImageId, "inputImageId");
        Intrinsics.checkNotNullParameter(filter, "filter");
        this.inputImageId = inputImageId;
    }
}

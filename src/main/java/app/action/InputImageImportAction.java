/*
 * Action carrying an ImageImportMetadata built at construction from an input image id and a
 * maximum width and height. Its toString shows only that metadata.
 */
package app.action;

import androidx.annotation.NonNull;
import app.imageimport.ImageImportMetadata;
import app.filter.select.FilteredItem;
import filter.ActionFilter;
import kotlin.jvm.internal.Intrinsics;

public final class InputImageImportAction extends FilteredItem {

    @NonNull
    public final ImageImportMetadata inputImageImportMetadata;

    public InputImageImportAction(
        int priority,
        @NonNull String inputImageId,
        int maxImageWidth,
        int maxImageHeight,
        @NonNull ActionFilter filter
    ) {
        super(priority, filter);
        Intrinsics.checkNotNullParameter(inputImageId, "inputImageId");
        Intrinsics.checkNotNullParameter(filter, "filter");
        // The width and height are passed through without validation here; only the id and filter
        // are null-checked.
        this.inputImageImportMetadata =
            new ImageImportMetadata(inputImageId, maxImageWidth, maxImageHeight);
    }

    @Override
    public String toString() {
        return "InputImageImportAction(" +
                "inputImageImportMetadata=" + inputImageImportMetadata +
                ')';
    }
}

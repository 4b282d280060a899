/*
 * Action holding a reference to a video reader view; the constructor null-checks neither the view
 * nor the filter.
 */
package app.action;

import androidx.annotation.NonNull;
import app.filter.select.FilteredItem;
import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikVideoReaderView;
import filter.ActionFilter;

public final class VideoReaderAction extends FilteredItem {

    public final SolleVikVideoReaderView videoReaderView;

    public VideoReaderAction(SolleVikVideoReaderView view, int priority, @NonNull ActionFilter actionFilter) {
        super(priority, actionFilter);
        videoReaderView = view;
    }
}

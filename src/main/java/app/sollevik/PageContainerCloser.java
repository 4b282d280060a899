/*
 * Finishes the hosting page container activity when its view asks to close.
 */
package app.sollevik;

import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_activity.PageContainerActivity;
import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_view.PageContainerView;

public final class PageContainerCloser implements PageContainerView.CloseListener {
    public final PageContainerActivity activity;

    public PageContainerCloser(PageContainerActivity pageContainerActivity) {
        this.activity = pageContainerActivity;
    }

    @Override
    public final void onClose(boolean closeTask) {
        // True finishes this activity and those below it that share its affinity; false finishes
        // only this activity.
        if (closeTask) {
            this.activity.finishAffinity();
        } else {
            this.activity.finish();
        }
    }
}

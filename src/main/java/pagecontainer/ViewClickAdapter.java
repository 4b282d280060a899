/*
 * Forwards clicks on placeholder-target views from ActionClickBinder to the PageContainerDelegate.
 */
package pagecontainer;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class ViewClickAdapter implements ActionClickBinder.ViewClickListener {

    public ViewClickAdapter(
            @NotNull final PageContainerDelegate delegate
    ) {
        super();

        this.delegate = delegate;
    }

    @NotNull
    public final PageContainerDelegate delegate;

    @Override
    public void onViewClick(@NotNull final View view) {
        this.delegate.onViewClick(view);
    }
}

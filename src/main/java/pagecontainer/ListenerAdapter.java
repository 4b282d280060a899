/*
 * Adapts ActionPresenter.ActionListener to a PageContainerDelegate by forwarding finish, navigate
 * and event calls unchanged. stepId and the chain may be null, as ActionPresenter sends when it
 * finds no step id.
 */
package pagecontainer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ListenerAdapter implements ActionPresenter.ActionListener {

    public ListenerAdapter(
            @NotNull final PageContainerDelegate delegate
    ) {
        super();

        this.delegate = delegate;
    }

    @NotNull public final PageContainerDelegate delegate;

    @Override
    public void onFinished() {
        delegate.onFinished();
    }

    @Override
    public void onNavigate(@Nullable final String stepId, @Nullable final List<String> debugChain, @NotNull final String label) {
        delegate.onNavigate(stepId, debugChain, label);
    }

    @Override
    public void onEvent(@NotNull final String eventPayload) {
        // Only the payload is null-checked. The nullable navigation arguments pass through without
        // a check.
        Intrinsics.checkNotNullParameter(eventPayload, "eventPayload");
        delegate.onEvent(eventPayload);
    }

}

/*
 * Converts the executor's close reasons into onboarding event types and forwards loading state,
 * string lookups and URLs to the delegate. It keeps no state of its own beyond the delegate
 * reference.
 */
package pagecontainer;

import app.action.executor.ActionExecutor;
import app.flow2.AnalyticsSink;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Adapter class which is used to do mapping of [[ActionExecutor.ExecutorCallbacks]]
 * into [[PageContainerDelegate]].
 */
public final class OnBoardingCloseAdapter implements ActionExecutor.ExecutorCallbacks {

    public OnBoardingCloseAdapter(
            @NotNull final PageContainerDelegate delegate
    ) {
        super();

        this.delegate = delegate;
    }

    @NotNull
    public final PageContainerDelegate delegate;

    @Override
    public void trackEvent(@NotNull final AnalyticsSink.FlowEventType closeReason, final boolean resubscribed) {
        AnalyticsSink.OnBoardingEventType eventType;
        Intrinsics.checkNotNullParameter(closeReason, "closeReason");

        // The mapping uses the enum's ordinal, so it depends on the order in which FlowEventType
        // declares its constants. Ordinals 2 and 12 both give SKIP_CLICKED. Ordinals 0, 7, 11 and
        // any above 12 fall to OTHER.
        switch (closeReason.ordinal()) {
            case 1: {
                eventType = AnalyticsSink.OnBoardingEventType.ON_BOARDING_BUY_COMPLETED;
                break;
            }
            case 2:
            case 12: {
                eventType = AnalyticsSink.OnBoardingEventType.ON_BOARDING_SKIP_CLICKED;
                break;
            }
            case 3: {
                eventType = AnalyticsSink.OnBoardingEventType.ON_BOARDING_OFFER_PREMIUM_PASS_COMPLETED;
                break;
            }
            case 4: {
                eventType = AnalyticsSink.OnBoardingEventType.LOGIN_COMPLETED;
                break;
            }
            case 5: {
                eventType = AnalyticsSink.OnBoardingEventType.LOGIN_WITH_APPLE_COMPLETED;
                break;
            }
            case 6: {
                eventType = AnalyticsSink.OnBoardingEventType.LOGIN_WITH_FACEBOOK_COMPLETED;
                break;
            }
            case 8: {
                eventType = AnalyticsSink.OnBoardingEventType.REGISTER_COMPLETED;
                break;
            }
            case 9: {
                eventType = AnalyticsSink.OnBoardingEventType.REGISTER_WITH_APPLE_COMPLETED;
                break;
            }
            case 10: {
                eventType = AnalyticsSink.OnBoardingEventType.REGISTER_WITH_FACEBOOK_COMPLETED;
                break;
            }
            default: {
                eventType = AnalyticsSink.OnBoardingEventType.OTHER;
            }
        }

        // The resubscribed flag is passed through unchanged alongside the mapped type.
        this.delegate.onBoardingClosed(eventType, resubscribed);
    }

    @Override
    public void setLoading(final boolean loading) {
        this.delegate.setLoading(loading);
    }

    @NotNull
    @Override
    public String getString(final int id) {
        return this.delegate.getStringById(id);
    }

    @Override
    public void markShown(@NotNull final String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // markShown forwards the URL to the delegate's openUrl.
        this.delegate.openUrl(url);
    }
}

/*
 * Builds the window-attach listener for a debug indicator view: a no-op one in edit mode,
 * otherwise a presenter driving the view's visibility from the app's observable state.
 */
package app.debug.indicator;

import app.dynamic.screen.AppGraph;
import app.reflect.LambdaBase;
import kotlin.jvm.internal.Intrinsics;
import com.ralvalor.android.sdk.dynamic_screen.internal.debug_indicator_view.DebugIndicatorView;
import functions.Function0;

public final class DebugIndicatorFactory extends LambdaBase implements Function0 {
    public final DebugIndicatorView view;

    public DebugIndicatorFactory(DebugIndicatorView view) {
        super();
        this.view = view;
    }

    @Override // functions.Function0
    public final Object invoke() {
        DebugIndicatorView view = this.view;
        int defaultState = DebugIndicatorView.defaultState;
        // The edit-mode check comes first, so AppGraph is never touched in a layout editor.
        if (view.isInEditMode()) {
            return new NoOpLifecycleObserver();
        }
        ViewVisibilitySetter visibilitySetter = new ViewVisibilitySetter(view);
        AppGraph appGraph = AppGraph.instance;
        // Outside edit mode AppGraph.instance must already be set, or this throws.
        Intrinsics.checkNotNull(appGraph);
        return new DebugIndicatorPresenter(visibilitySetter, appGraph.observableStateProvider.get());
    }
}

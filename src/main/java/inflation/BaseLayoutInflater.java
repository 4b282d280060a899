/*
 * Holds an inflater's context and the two factory slots it consults before creating a view itself,
 * plus a merger that chains a newly installed factory pair in front of the pair already installed.
 * A factory answers null to pass a tag on, so FactoryMerger tries its new pair first and turns to
 * the previous pair only on null. createViewForTag uses the parent-aware Factory2 of each pair
 * when one is present and falls back to the plain Factory otherwise. The same InflationRequest is
 * passed unchanged through every call.
 */
package inflation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The factories an inflater asks first for the view of a tag; a factory returns null for a tag
 * it leaves to the inflater.
 */
public abstract class BaseLayoutInflater {

    public final Context context;
    public boolean factorySet;
    public Factory factory;
    public Factory2 factory2;

    protected BaseLayoutInflater(Context context) {
        this.context = context;
    }

    public interface Factory {
        View onCreateView(String name, Context context, AttributeSet attrs, InflationRequest request);
    }

    public interface Factory2 extends Factory {
        View createViewForTag(View parent, String name, Context context, AttributeSet attrs, InflationRequest request);
    }

    /**
     * Asks the new factories first, then the ones installed before them.
     */
    public static final class FactoryMerger implements Factory2 {
        /**
         * factory and previousFactory are called with no null check, in onCreateView and as
         * fallbacks, so the merger needs both set; factory2 and previousFactory2 may be null.
         */
        private final Factory factory;
        private final Factory2 factory2;
        private final Factory previousFactory;
        private final Factory2 previousFactory2;

        public FactoryMerger(Factory factory, Factory2 factory2, Factory previousFactory, Factory2 previousFactory2) {
            this.factory = factory;
            this.factory2 = factory2;
            this.previousFactory = previousFactory;
            this.previousFactory2 = previousFactory2;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs, InflationRequest request) {
            View view = factory.onCreateView(name, context, attrs, request);
            return view != null ? view : previousFactory.onCreateView(name, context, attrs, request);
        }

        @Override
        public View createViewForTag(View parent, String name, Context context, AttributeSet attrs, InflationRequest request) {
            // Example: the new pair has factory2 set, and it returns null for "Button", so the
            // previous pair is asked next, through previousFactory2 if it exists and
            // previousFactory otherwise. The first non-null view is returned, and no later factory
            // is asked.
            View view = factory2 != null
                    ? factory2.createViewForTag(parent, name, context, attrs, request)
                    : factory.onCreateView(name, context, attrs, request);
            if (view != null) {
                return view;
            }
            return previousFactory2 != null
                    ? previousFactory2.createViewForTag(parent, name, context, attrs, request)
                    : previousFactory.onCreateView(name, context, attrs, request);
        }
    }
}

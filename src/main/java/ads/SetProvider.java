/*
 * Supplies a set of bound listeners in one of two modes fixed by the constructor used. Mode 0
 * yields an empty set or one BoundListener, depending on whether a JSON config is present. Mode 1
 * delegates to SetProviderModule.provideSet with a view tracker. Both modes use
 * ExecutorFactory.INSTANCE for the executor and throw on a null set.
 */
package ads;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class SetProvider implements Supplier {
    // 0: single listener set while the JSON config is present; 1: set built by the module.
    public final int mode;
    public final Object source;
    public final Provider dataProvider;
    public final Provider executorProvider;

    /**
     * Mode 0; configProvider is queried on every get and must yield a JSONObject or null.
     */
    public SetProvider(Provider dataProvider, Provider configProvider) {
        this.mode = 0;
        this.dataProvider = dataProvider;
        this.executorProvider = ExecutorFactory.INSTANCE;
        this.source = configProvider;
    }

    /**
     * Mode 1, the form AdComponent2 uses with its view tracker provider.
     */
    public SetProvider(SetProviderModule module, Provider viewTrackerProvider) {
        this.mode = 1;
        this.source = module;
        this.dataProvider = viewTrackerProvider;
        this.executorProvider = ExecutorFactory.INSTANCE;
    }

    @Override
    public Object get() {
        switch(this.mode) {
            case 0: {
                // The data holder is fetched even when the config is null and the result is empty.
                DataHolder listener = (DataHolder)this.dataProvider.get();
                Executor ec = (Executor)this.executorProvider.get();
                Set set;
                if ((JSONObject)((Provider)this.source).get() == null) {
                    set = Collections.emptySet();
                } else {
                    set = Collections.singleton(new BoundListener<>(listener, ec));
                }
                Objects.requireNonNull(set, "Cannot return null from a non-@Nullable @Provides method");
                return set;
            }
            // Reached for mode 1; the constructors set no other mode value.
            default: {
                Set set = SetProviderModule.provideSet((ViewTracker)this.dataProvider.get(), (Executor)this.executorProvider.get());
                Objects.requireNonNull(set, "Cannot return null from a non-@Nullable @Provides method");
                return set;
            }
        }
    }
}

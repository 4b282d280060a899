/*
 * Returns one value chosen by kind from the delegate object. Kind 0 gives a holder's context, 1 a
 * holder's view, 2 a request module's value, 3 a listener module's set, and any other kind the
 * application info of an app state. get() casts the delegate according to the kind, so a delegate
 * of the wrong type throws ClassCastException.
 */
package ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;

import java.util.HashSet;
import java.util.Objects;

public final class ContextProvider implements ValueFactory {
    public final int kind;
    public final Object delegate;

    /**
     * The factories below only use kinds 2 and 3; any other kind needs this constructor.
     */
    public ContextProvider(Object obj, int kind) {
        this.kind = kind;
        this.delegate = obj;
    }

    public static ContextProvider createForRequest(RequestModule module) {
        return new ContextProvider(module, 2);
    }

    public static ContextProvider createForListeners(ListenerModule module) {
        return new ContextProvider(module, 3);
    }

    public static Context provideContext(ContextHolder k) {
        Context context = k.context;
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return provideContext((ContextHolder) this.delegate);
            case 1:
                View view = (View) ((ViewHolder) this.delegate).view;
                Objects.requireNonNull(view, "Cannot return null from a non-@Nullable @Provides method");
                return view;
            case 2:
                // Unlike the other branches, this one returns the field with no null check, so it
                // can yield null.
                return ((RequestModule) this.delegate).requestValue;
            case 3:
                HashSet hashSet = ((ListenerModule) this.delegate).listeners;
                Objects.requireNonNull(hashSet, "Cannot return null from a non-@Nullable @Provides method");
                return hashSet;
            default:
                ApplicationInfo applicationInfo = ((AppDetails) ((app.AppState) this.delegate).details).applicationInfo;
                Objects.requireNonNull(applicationInfo, "Cannot return null from a non-@Nullable @Provides method");
                return applicationInfo;
        }
    }
}

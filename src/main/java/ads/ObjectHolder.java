/*
 * Wraps one untyped state object and casts it to whatever type each interface method needs. Each
 * instance therefore fits only the calls that match what it was built with: a MeasurementRuntime
 * for logEvent, a WebViewTracker for onResult, a RequestListener for configure, and a map for
 * getOrCreateReference. The int constructor builds an empty collection, while the Object
 * constructor keeps its argument as it is. A mismatched call fails with ClassCastException.
 */
package ads;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import callbacks.AsyncCallback;
import measurement.EventLogger;
import measurement.LogEventTask;
import measurement.MeasurementRuntime;
import measurement.RuntimeMonitor;
import nativeads.MediaViewHost;
import wrappers.ValueWrapper;

import static androidx.savedstate.d_2.l;

public final class ObjectHolder implements AsyncCallback, RequestConfigurer, EventLogger, ResultConsumer, StateHolder {

    public final Object state;

    // Type 5 holds an insertion-ordered set, any other type a map.
    public ObjectHolder(int emptyState) {
        switch (emptyState) {
            default:
                state = new HashMap();
                return;

            case 5:
                state = new LinkedHashSet();
                return;

        }
    }

    @Override
    public void logEvent(String paramString, Bundle paramBundle) {
        // A null or empty event name is never posted. It writes a warning only when the runtime
        // has a monitor; otherwise the event is dropped without notice.
        if (TextUtils.isEmpty(paramString)) {
            MeasurementRuntime runtime = (MeasurementRuntime)this.state;
            RuntimeMonitor monitor = runtime.monitor;
            if (monitor != null) {
                monitor.getLog().warnings.write("AppId not known when logging event", "_err");
                return;
            }
            return;
        }
        ((MeasurementRuntime)this.state).scheduler().post(new LogEventTask(this, paramString, paramBundle));
    }

    public void setMediaViewScaleType(ImageView.ScaleType scaleType) {
        Objects.requireNonNull((MediaViewHost) state);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            if (!(scaleType instanceof ImageView.ScaleType)) {
                return;
            }
            new ValueWrapper<>(scaleType);
            throw null;
        } catch (RemoteException e) {
            l("Unable to call setMediaViewImageScaleType on delegate", e);
        }
    }

    public ObjectHolder(Object state) {
        this.state = state;
    }

    @Override
    public void onResult(Object object) {
        WebViewTracker tracker = (WebViewTracker)this.state;
        AdWebViewInterface webView = (AdWebViewInterface) object;
        Objects.requireNonNull(tracker);
        // Only a destroyed web view changes the tracker, setting its status to 1; a live one
        // leaves the status untouched.
        if (webView.isDestroyed()) {
            tracker.status = 1;
        }
    }

    @Override
    public void configure(RequestBuilder builder) {
        // Overwrites any listener already on the builder with the held state.
        builder.listener = (RequestListener)this.state;
    }

    /**
     * Creates at most one AtomicReference per key. Check, insert and read happen under the
     * holder's lock, so concurrent callers asking for the same key get the same reference.
     */
    public AtomicReference getOrCreateReference(String str) {
        synchronized (this) {
            if (!((Map)state).containsKey(str)) {
                ((Map)state).put(str, new AtomicReference());
            }
            return (AtomicReference) ((Map)state).get(str);
        }
    }
}

/*
 * Holds the current recorder, sink and pending crash payloads, starting with default
 * implementations and an empty list. It then registers itself with the analytics provider.
 */
package app.crashreport;

import f3.p;

import f6.y_2;

import java.util.ArrayList;

public final class EventBridge {

    public volatile j6.b_2 mRecorder;
    public volatile i6.a_2 mSink;
    public final ArrayList mPendingCrashPayloads;

    public EventBridge(a7.a_2<d6.a_2> analyticsProvider) {
        this.mRecorder = new j6.c_2();
        this.mSink = new d.a_2();
        this.mPendingCrashPayloads = new ArrayList<>();

        y_2 provider = (y_2) analyticsProvider;
        p variableId = new p(this);
        provider.a(variableId);

    }

}

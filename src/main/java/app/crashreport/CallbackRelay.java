package app.crashreport;

import androidx.lifecycle.n;

import app.metronome.prefs.MetronomePresenter;

import app.network.HttpPatchDownloader.ConnectivityProbe;

import metronome.MetronomeScreen;

import settings.SettingsPresenter;
import settings.SettingsView;

import x1.d_2;

/**
 * One relay serves several targets; kind decides how target and value are cast in c.
 */
public final class CallbackRelay implements j6.b_2, n, ConnectivityProbe {

    public final Object target;
    public final int kind;

    public CallbackRelay(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void b(j6.a_2 listener) {
        EventBridge hub = (EventBridge) this.target;
        // Holding the hub's lock makes the recorder check, the queueing and the registration one
        // step for callers of this method.
        synchronized (hub) {
            // keep the listener while the recorder is still the placeholder, then register it
            if (hub.mRecorder instanceof j6.c_2) {
                hub.mPendingCrashPayloads.add(listener);
            }
            hub.mRecorder.b(listener);

        }
    }

    @Override
    public final void c(Object value) {
        // Kind 1 expects a SettingsPresenter and a Boolean; every other kind is treated as a
        // MetronomePresenter with an Integer.
        switch (kind) {
            case 1: {
                    SettingsPresenter settingsPresenter = (SettingsPresenter) target;
                    Boolean it = (Boolean) value;
                    d_2.i(settingsPresenter, "this$0");
                    SettingsView view = settingsPresenter.view;
                    d_2.f(view);
                    d_2.h(it, "it");
                    view.update(it);
                break;
            }
            default: {
                    MetronomePresenter metronomePresenter = (MetronomePresenter) target;
                    Integer it = (Integer) value;
                    d_2.i(metronomePresenter, "this$0");
                    // A value of 1 selects tap input and 4 or more selects BPM editing; every
                    // value, 2 and 3 included, then sets the progress.
                    if (it != null && it.intValue() == 1) {
                        MetronomeScreen screen = metronomePresenter.screen;
                        if (screen == null) {
                            // If d_2.o returns, throw null still raises a NullPointerException, so
                            // a missing screen never reaches bindViewModel.
                            d_2.o("screen");
                            throw null;
                        }
                        screen.bindViewModel(MetronomeScreen.BpmInputMode.Tap);
                    } else {
                        d_2.h(it, "it");
                        if (it.intValue() >= 4) {
                            MetronomeScreen mShowingMetronomeScreen = metronomePresenter.screen;
                            if (mShowingMetronomeScreen == null) {
                                d_2.o("screen");
                                throw null;
                            }
                            mShowingMetronomeScreen.bindViewModel(MetronomeScreen.BpmInputMode.EditBpm);
                        }
                    }
                    MetronomeScreen mShowingMetronomeScreen2 = metronomePresenter.screen;
                    if (mShowingMetronomeScreen2 == null) {
                        d_2.o("screen");
                        throw null;
                    }
                    d_2.h(it, "it");
                    mShowingMetronomeScreen2.setProgress(it);
                break;
            }
        }
    }

}

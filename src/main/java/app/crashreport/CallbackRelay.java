/*
 * Relays observer values to a presenter chosen by kind. Kind 1 pushes a Boolean into the settings
 * view's downbeat checkbox, and any other kind drives the metronome screen from an Integer. The
 * caller must pair kind with a matching target and value type, or the casts in onChanged throw
 * ClassCastException.
 */
package app.crashreport;

import androidx.lifecycle.Observer;

import app.metronome.prefs.MetronomePresenter;

import app.network.HttpPatchDownloader.ConnectivityProbe;

import metronome.MetronomeScreen;

import settings.SettingsPresenter;
import settings.SettingsView;

import kotlin.jvm.internal.Intrinsics;

/**
 * One relay serves several targets; kind decides how target and value are cast in onChanged.
 */
public final class CallbackRelay implements Observer, ConnectivityProbe {

    public final Object target;
    public final int kind;

    public CallbackRelay(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 1: {
                    SettingsPresenter settingsPresenter = (SettingsPresenter) target;
                    Boolean it = (Boolean) value;
                    // Fails fast if the relay was built with a null target; the view must also be
                    // set before the first value arrives.
                    Intrinsics.checkNotNullParameter(settingsPresenter, "this$0");
                    SettingsView view = settingsPresenter.view;
                    Intrinsics.checkNotNull(view);
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    view.setDownbeatModeChecked(it);
                break;
            }
            default: {
                    MetronomePresenter metronomePresenter = (MetronomePresenter) target;
                    Integer it = (Integer) value;
                    Intrinsics.checkNotNullParameter(metronomePresenter, "this$0");
                    // A value of 1 switches the screen to tap input, and 4 or more switches it to
                    // BPM editing; values such as 2 or 3 leave the mode alone. Either way the
                    // value then becomes the progress, so 5 gives EditBpm plus progress 5.
                    if (it != null && it.intValue() == 1) {
                        MetronomeScreen screen = metronomePresenter.screen;
                        if (screen == null) {
                            // If throwUninitializedPropertyAccessException returns, throw null still raises a NullPointerException, so
                            // a missing screen never reaches bindViewModel.
                            Intrinsics.throwUninitializedPropertyAccessException("screen");
                            throw null;
                        }
                        screen.bindViewModel(MetronomeScreen.BpmInputMode.Tap);
                    } else {
                        // A null value reaches this check and throws here, before any screen call.
                        Intrinsics.checkNotNullExpressionValue(it, "it");
                        if (it.intValue() >= 4) {
                            MetronomeScreen mShowingMetronomeScreen = metronomePresenter.screen;
                            if (mShowingMetronomeScreen == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("screen");
                                throw null;
                            }
                            mShowingMetronomeScreen.bindViewModel(MetronomeScreen.BpmInputMode.EditBpm);
                        }
                    }
                    // The screen is read again rather than reused, and it must be initialised even
                    // when neither mode branch ran.
                    MetronomeScreen mShowingMetronomeScreen2 = metronomePresenter.screen;
                    if (mShowingMetronomeScreen2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    mShowingMetronomeScreen2.setProgress(it);
                break;
            }
        }
    }

}

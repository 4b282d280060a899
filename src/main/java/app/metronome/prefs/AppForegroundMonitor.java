/*
 * Counts the application's resumed activities and starts or stops the metronome as that count
 * changes. It also exposes a Boolean setting, initially true, through getEnabled and setEnabled.
 * Resuming an activity cancels any pending stop, and starts playback when it is the first resumed
 * one and nothing is playing. Pausing one posts StopPlaybackRunnable with a 500 ms delay, unless
 * no activity remains resumed while the setting is on and the metronome reports running. The
 * no-argument Handler binds to the Looper of the constructing thread, so that thread must have
 * one.
 */
package app.metronome.prefs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.LiveData;

import k6.ForegroundObserver;
import metronome.BooleanSetting;
import metronome.MetronomeViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class AppForegroundMonitor implements BooleanSetting {

    public final Application application;
    public final MetronomeViewModel metronome;
    public final androidx.lifecycle.MutableLiveData<Boolean> foreground;
    public final Handler handler;
    public final StopPlaybackRunnable stopRunnable;
    /**
     * Counts activities that are resumed and not yet paused; only the resume and pause callbacks
     * change it.
     */
    public int startedActivities;
    public final ForegroundObserver lifecycleObserver;

    public AppForegroundMonitor(final Application application, MetronomeViewModel metronome) {
        super();
        this.handler = new Handler();
        this.stopRunnable = new StopPlaybackRunnable(this);
        this.lifecycleObserver = new ForegroundObserver(this);
        this.application = application;
        this.metronome = metronome;
        this.foreground = new androidx.lifecycle.MutableLiveData<>();
        // The observer is built first because observeForever may deliver the current isRunning
        // value to it at once.
        this.metronome.getIsRunning().observeForever(this.lifecycleObserver);
        // The setting starts enabled.
        this.foreground.setValue(true);
        this.application.registerActivityLifecycleCallbacks(new Application
                .ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Intrinsics.checkNotNullParameter(activity, "activity");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
            }

            @Override
            public final void onActivityResumed(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                // Cancelling first keeps playback going when one activity pauses and another
                // resumes within the 500 ms delay.
                handler.removeCallbacks(stopRunnable);
                startedActivities++;
                Boolean playingValue = (Boolean) (metronome.getIsPlaying().getValue());
                // A missing isPlaying value counts as not playing.
                boolean playing = playingValue != null ? playingValue : false;
                // Only the first resumed activity may start playback: the count going from 0 to 1
                // while stopped calls setPlaying(true), and going from 1 to 2 does nothing.
                boolean startPlayback = startedActivities == 1 && !playing;
                if (startPlayback) {
                    metronome.setPlaying(true);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                startedActivities--;
                boolean canBeKilled;
                Boolean value = AppForegroundMonitor.this.foreground.getValue();
                boolean foregroundEnabled = value != null ? value.booleanValue() : false;
                value = (Boolean) metronome.getIsRunning().getValue();
                boolean soundEnabled = value != null ? value.booleanValue() : false;
                // Example: when the last activity pauses (count 0) with the setting on and
                // isRunning true, playback is left alone. With the setting off, or with another
                // activity still resumed, a stop is posted and fires after 500 ms unless a resume
                // removes it.
                canBeKilled = startedActivities == 0 && foregroundEnabled && soundEnabled;
                if (!canBeKilled) {
                    handler.postDelayed(AppForegroundMonitor.this.stopRunnable, 500L);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(outState, "outState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
            }
        });
    }

    @Override
    public LiveData<Boolean> getEnabled() {
        // Returns the same LiveData each time, so observers see every setEnabled change.
        return this.foreground;
    }

    @Override
    public void setEnabled(boolean value) {
        // The stored value is read on the next onActivityPaused; LiveData setValue must be called
        // on the main thread.
        this.foreground.setValue(value);
    }
}

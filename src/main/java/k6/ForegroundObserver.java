/*
 * Reacts to each running value by starting or stopping the metronome service, both through the
 * monitor's application. It starts the service only when the value is true and the monitor's
 * foreground LiveData also holds true; every other case stops it.
 */
package k6;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.metronome.prefs.AppForegroundMonitor;

import com.ralvalor.android.metronome.metronome_feature.internal.MetronomeService;

/**
 * Runs the metronome's foreground service while the metronome is running in background mode.
 */
public final class ForegroundObserver implements Observer<Boolean> {

    public final AppForegroundMonitor monitor;

    public ForegroundObserver(AppForegroundMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onChanged(Boolean running) {
        // Boolean.TRUE.equals treats null, including a LiveData not yet set, as false instead of
        // throwing on unboxing.
        if (Boolean.TRUE.equals(running) && Boolean.TRUE.equals(monitor.foreground.getValue())) {
            MetronomeService.Launcher.start(monitor.application);
        } else {
            monitor.application.stopService(new Intent(monitor.application, MetronomeService.class));
        }
    }
}

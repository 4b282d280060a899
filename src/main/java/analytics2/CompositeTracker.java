/*
 * Forwards every analytics callback to each listener in a list, in the list's iteration order,
 * passing the arguments through unchanged. The list is held by reference, so adding or removing
 * listeners through the caller's list later changes who receives events. An exception thrown by
 * one listener propagates out of the loop, and the listeners after it are not called. An empty
 * list makes every call a no-op.
 */
package analytics2;

import metronome.Subdivision;
import metronome.TimeSignature;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CompositeTracker implements TrackingListener {
    public final List<TrackingListener> trackers;

    public CompositeTracker(List<? extends TrackingListener> list) {
        // The cast neither copies nor checks the list; it only widens the element type so the list
        // can be iterated as TrackingListener.
        trackers = (List<TrackingListener>) list;
    }

    @Override
    public final void showSettingsScreen() {
        Iterator<TrackingListener> iterator = trackers.iterator();
        while (iterator.hasNext()) iterator.next().showSettingsScreen();
    }

    @Override
    public final void showMetronomeScreen() {
        Iterator<TrackingListener> iterator = trackers.iterator();
        while (iterator.hasNext()) iterator.next().showMetronomeScreen();
    }

    @Override
    public final void onTapTempo() {
        Iterator<TrackingListener> iterator = trackers.iterator();
        while (iterator.hasNext()) iterator.next().onTapTempo();
    }

    @Override
    public final void onBpmSoundChanged(int index) {
        Iterator<TrackingListener> iterator = trackers.iterator();
        while (iterator.hasNext()) iterator.next().onBpmSoundChanged(index);
    }

    @Override
    public final void onManualTempo() {
        Iterator<TrackingListener> iterator = trackers.iterator();
        while (iterator.hasNext()) iterator.next().onManualTempo();
    }

    @Override
    public final void onLevelAchieved(String levelId, float score) {
        // The null check runs before the loop, so a null level id throws without any listener
        // being notified.
        Intrinsics.checkNotNullParameter(levelId, "levelId");
        Iterator<TrackingListener> iterator = trackers.iterator();
        while (iterator.hasNext()) iterator.next().onLevelAchieved(levelId, score);
    }

    @Override
    public final void showLevelSelectionScreen() {
        Iterator<TrackingListener> iterator = trackers.iterator();
        while (iterator.hasNext()) iterator.next().showLevelSelectionScreen();
    }

    @Override
    public final void onWheelTempo() {
        Iterator<TrackingListener> iterator = trackers.iterator();
        while (iterator.hasNext()) iterator.next().onWheelTempo();
    }

    @Override
    public final void onPlayPauseToggled(boolean position, int bpm, TimeSignature timeSignature, Subdivision subdivision, int bpmSoundIndex) {
        // Each listener receives the same argument values and objects; with two listeners, both
        // get the identical time signature and subdivision instances.
        Iterator<TrackingListener> iterator = trackers.iterator();
        while (iterator.hasNext()) {
            iterator.next().onPlayPauseToggled(position, bpm, timeSignature, subdivision, bpmSoundIndex);
        }
    }
}

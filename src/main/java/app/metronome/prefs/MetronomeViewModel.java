/*
 * Holds a MetronomeState and a set of observers, each built with a reference back to this view
 * model so that it can write into view when a value arrives. AccentObserver, SoundObserver,
 * TimeSignatureObserver and BpmObserver pass accent, sound, time signature and tempo values
 * straight to that state.
 */
package app.metronome.prefs;

import f3.SubdivisionObserver;
import h6.BpmValueObserver;
import metronome.Subdivision;
import metronome.TimeSignature;
import z7.BeatObserver;

public final class MetronomeViewModel {
    
    public final MetronomeState view;
    public final BeatObserver beatObserver;
    public final BpmValueObserver bpmObserver;
    public final AccentObserver accentObserver;
    public final SoundObserver soundObserver;
    public final TimeSignatureObserver timeSignatureObserver;
    public final SubdivisionObserver subdivisionObserver;
    public final BpmObserver tempoObserver;
    public final BeatObserver backgroundObserver;

    public static final TimeSignature defaultTimeSignature = new TimeSignature(4, 4);
    /**
     * The default subdivision is the first entry the factory lists for 4/4. It is computed once at
     * class load, so an empty list would make class initialization fail with
     * IndexOutOfBoundsException.
     */
    public static final Subdivision defaultSubdivision = (Subdivision) Subdivision.factory.subdivisionsFor(defaultTimeSignature).get(0);

    public MetronomeViewModel(MetronomeState view) {
        super();
        this.view = view;
        this.beatObserver = new BeatObserver(this, 1);
        this.bpmObserver = new BpmValueObserver(this);
        this.accentObserver = new AccentObserver(this);
        this.soundObserver = new SoundObserver(this);
        this.timeSignatureObserver = new TimeSignatureObserver(this);
        this.subdivisionObserver = new SubdivisionObserver(this);
        this.tempoObserver = new BpmObserver(this);
        this.backgroundObserver = new BeatObserver(this, 0);
    }

}

/*
 * Connects metronome state to a MetronomeScreen. It builds a set of LiveData observers that each
 * hold this presenter, and turns a tempo in beats per minute into the screen's subtitle and title.
 * The screen field is assigned after construction and must be set before updateTempoLabel runs or
 * any observer that touches it fires. The constructor stores the three collaborators and creates
 * the observers, but attaches none of them to any LiveData.
 */
package app.metronome.prefs;

import app.crashreport.CallbackRelay;
import g3.AccentChangeObserver;
import g3.TimeSignatureChangeObserver;
import metronome.MetronomeViewModel;
import metronome.MetronomeListener;
import metronome.MetronomeScreen;
import metronome.PlaybackControl;
import x7.PlayChangeObserver;
import kotlin.jvm.internal.Intrinsics;

public final class MetronomePresenter {
    
    /**
     * The constructor does not set this field; updateTempoLabel throws
     * UninitializedPropertyAccessException while it is null.
     */
    public MetronomeScreen screen;
    
    public float rotation;
    
    /**
     * Calls screen.setSoundToggle with each Boolean it receives.
     */
    public final ScreenBooleanObserver playingStateObserver;
    public final TimeSignatureChangeObserver timeSignatureObserver;
    public final SoundLabelObserver soundObserver;
    /**
     * Shows, through screen.showMessage, the label of each Subdivision it receives.
     */
    public final ScreenStateObserver subdivisionObserver;
    public final MetronomeViewModel audioEngine;
    public final PlayChangeObserver currentTickObserver;
    public final AccentChangeObserver bpmObserver;
    public final CallbackRelay tickCountObserver;
    public final PlaybackControl subdivisionRepo;
    public final MetronomeListener settings;

    /**
     * Shows the number as the subtitle, then picks a tempo name from half-open ranges [low, high)
     * and shows it as the title. Example: 119 gives Moderato, 120 gives Allegro, 250 gives
     * Prestissimo. A value below 0 or above 250 throws IllegalArgumentException after the subtitle
     * is already shown, so the title stays as it was.
     */
    public final void updateTempoLabel(int bpm) {
        MetronomeScreen screen = this.screen;
        if (screen == null) {
            Intrinsics.throwUninitializedPropertyAccessException("screen");
        }

        screen.showSubtitle(String.valueOf(bpm));
        screen = this.screen;
        if (screen == null) {
            Intrinsics.throwUninitializedPropertyAccessException("screen");
        }

        String tempoName;
        // Each test of the form lo <= bpm ? bpm < hi : false means lo <= bpm < hi. The ranges meet
        // end to end, so each bpm from 0 to 250 falls in exactly one of them.
        if (0 <= bpm ? bpm < 25 : false) {
            tempoName = "Larghissimo";
        } else {
            if (25 <= bpm ? bpm < 40 : false) {
                tempoName = "Grave";
            } else {
                if (40 <= bpm ? bpm < 45 : false) {
                    tempoName = "Largo";
                } else {
                    if (45 <= bpm ? bpm < 60 : false) {
                        tempoName = "Lento";
                    } else {
                        if (60 <= bpm ? bpm < 66 : false) {
                            tempoName = "Larghetto";
                        } else {
                            if (66 <= bpm ? bpm < 72 : false) {
                                tempoName = "Adagio";
                            } else {
                                if (72 <= bpm ? bpm < 76 : false) {
                                    tempoName = "Adagietto";
                                } else {
                                    if (76 <= bpm ? bpm < 92 : false) {
                                        tempoName = "Andante";
                                    } else {
                                        if (92 <= bpm ? bpm < 108 : false) {
                                            tempoName = "Andante moderato";
                                        } else {
                                            if (108 <= bpm ? bpm < 120 : false) {
                                                tempoName = "Moderato";
                                            } else {
                                                if (120 <= bpm ? bpm < 156 : false) {
                                                    tempoName = "Allegro";
                                                } else {
                                                    if (156 <= bpm ? bpm < 172 : false) {
                                                        tempoName = "Vivace";
                                                    } else {
                                                        if (172 <= bpm ? bpm < 176 : false) {
                                                            tempoName = "Vivacissimo";
                                                        } else {
                                                            if (176 <= bpm ? bpm < 200 : false) {
                                                                tempoName = "Presto";
                                                            } else {
                                                                if (200 <= bpm ? bpm < 251 : false) {
                                                                    tempoName = "Prestissimo";
                                                                } else {
                                                                    // Reached only when bpm < 0 or bpm > 250.
                                                                    throw new IllegalArgumentException("Unsupported bpm value. Found " + bpm);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        screen.showTitle(tempoName);
    }

    /**
     * ScreenBooleanObserver and ScreenStateObserver keep this presenter and read its screen only
     * when a value arrives, so screen need not exist yet at this point.
     */
    public MetronomePresenter(MetronomeViewModel audioEngine, PlaybackControl subdivisionRepo, MetronomeListener settings) {
        super();
        this.audioEngine = audioEngine;
        this.subdivisionRepo = subdivisionRepo;
        this.settings = settings;
        this.playingStateObserver = new ScreenBooleanObserver(this);
        this.timeSignatureObserver = new TimeSignatureChangeObserver(this);
        this.soundObserver = new SoundLabelObserver(this);
        this.subdivisionObserver = new ScreenStateObserver(this);
        this.currentTickObserver = new PlayChangeObserver(this, 1);
        this.bpmObserver = new AccentChangeObserver(this, 2);
        this.tickCountObserver = new CallbackRelay(this, 2);
    }
}

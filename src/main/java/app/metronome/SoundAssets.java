/*
 * Holds static asset-name tables: fifteen metronome sound packs of three Opus files each, four
 * game sounds and twenty lesson MIDI files, all relative names under asset folders.
 * MetronomeEngine picks a pack by id and rewrites each name to an extracted path, so the order
 * inside each pack matters. The class also builds a performance event sink from dependencies held
 * by AppGraph.graph, and keeps two arrays of Android framework attribute ids.
 */
package app.metronome;

import app.dynamic.screen.AppGraph;
import app.sollevik.executor.ExecutorFactory;
import app.sollevik.executor.TaskExecutor;
import app.net.HttpJsonSender;
import app.perf.upload.EventSink;
import app.perf.upload.PerfEventBuffer;
import app.thread.Dispatcher;
import app.token.Endpoints;

import kotlin.jvm.internal.Intrinsics;

public final class SoundAssets {
    /**
     * Each pack lists up, down and sub files at indexes 0, 1 and 2; the engine passes them to the
     * native loader in that order, so a pack with fewer than three entries would throw
     * ArrayIndexOutOfBoundsException there.
     */
    public static final String[] BELL_SOUNDS = {
            "metronome_sounds/bell_up.opus",
            "metronome_sounds/bell_down.opus",
            "metronome_sounds/bell_sub.opus"
    };
    public static final String[] COWBELL_SOUNDS = {
            "metronome_sounds/cowbell_up.opus",
            "metronome_sounds/cowbell_down.opus",
            "metronome_sounds/cowbell_sub.opus"
    };
    /**
     * Declaration order is not id order: selectSoundPack maps id 0 to CLASSIC_SOUNDS, 1 to
     * HITHAT_SOUNDS and 5 to BELL_SOUNDS.
     */
    public static final String[] CLASSIC_SOUNDS = {
            "metronome_sounds/classic_up.opus",
            "metronome_sounds/classic_down.opus",
            "metronome_sounds/classic_sub.opus"
    };
    public static final String[] DHOLAK_SOUNDS = {
            "metronome_sounds/dholak_up.opus",
            "metronome_sounds/dholak_down.opus",
            "metronome_sounds/dholak_sub.opus"
    };
    public static final String[] DJEMBE_SOUNDS = {
            "metronome_sounds/djembe_up.opus",
            "metronome_sounds/djembe_down.opus",
            "metronome_sounds/djembe_sub.opus"
    };
    public static final String[] DRUM2_SOUNDS = {
            "metronome_sounds/drum2_up.opus",
            "metronome_sounds/drum2_down.opus",
            "metronome_sounds/drum2_sub.opus"
    };
    public static final String[] DRUM_SOUNDS = {
            "metronome_sounds/drum_up.opus",
            "metronome_sounds/drum_down.opus",
            "metronome_sounds/drum_sub.opus"
    };
    public static final String[] ELECTRONIC_SOUNDS = {
            "metronome_sounds/electronic_up.opus",
            "metronome_sounds/electronic_down.opus",
            "metronome_sounds/electronic_sub.opus"
    };
    public static final String[] HITHAT_SOUNDS = {
            "metronome_sounds/hithat_up.opus",
            "metronome_sounds/hithat_down.opus",
            "metronome_sounds/hithat_sub.opus"
    };
    public static final String[] PITCH_TOM_SOUNDS = {
            "metronome_sounds/pitchTom_up.opus",
            "metronome_sounds/pitchTom_down.opus",
            "metronome_sounds/pitchTom_sub.opus"
    };
    public static final String[] POULES_SOUNDS = {
            "metronome_sounds/poules_up.opus",
            "metronome_sounds/poules_down.opus",
            "metronome_sounds/poules_sub.opus"
    };
    public static final String[] STICK_SOUNDS = {
            "metronome_sounds/stick_up.opus",
            "metronome_sounds/stick_down.opus",
            "metronome_sounds/stick_sub.opus"
    };
    public static final String[] VIOLA_PIZZICATO_SOUNDS = {
            "metronome_sounds/violaPizzicato_up.opus",
            "metronome_sounds/violaPizzicato_down.opus",
            "metronome_sounds/violaPizzicato_sub.opus"
    };
    public static final String[] VOCAL1_SOUNDS = {
            "metronome_sounds/vocal1_up.opus",
            "metronome_sounds/vocal1_down.opus",
            "metronome_sounds/vocal1_sub.opus"
    };
    public static final String[] VOCAL2_SOUNDS = {
            "metronome_sounds/vocal2_up.opus",
            "metronome_sounds/vocal2_down.opus",
            "metronome_sounds/vocal2_sub.opus"
    };
    /**
     * Four entries; selectSoundPack never reads this table or LESSON_LEVELS.
     */
    public static final String[] GAME_SOUNDS = {
            "metronome_game_sounds/GameSound1.opus",
            "metronome_game_sounds/GameSound2.opus",
            "metronome_game_sounds/GameSound3.opus",
            "metronome_game_sounds/GameSound4.opus"
    };
    /**
     * Twenty MIDI files named Lesson_001-001 to Lesson_001-020, in sequence.
     */
    public static final String[] LESSON_LEVELS = {
            "metronome_game_levels/Lesson_001-001.mid",
            "metronome_game_levels/Lesson_001-002.mid",
            "metronome_game_levels/Lesson_001-003.mid",
            "metronome_game_levels/Lesson_001-004.mid",
            "metronome_game_levels/Lesson_001-005.mid",
            "metronome_game_levels/Lesson_001-006.mid",
            "metronome_game_levels/Lesson_001-007.mid",
            "metronome_game_levels/Lesson_001-008.mid",
            "metronome_game_levels/Lesson_001-009.mid",
            "metronome_game_levels/Lesson_001-010.mid",
            "metronome_game_levels/Lesson_001-011.mid",
            "metronome_game_levels/Lesson_001-012.mid",
            "metronome_game_levels/Lesson_001-013.mid",
            "metronome_game_levels/Lesson_001-014.mid",
            "metronome_game_levels/Lesson_001-015.mid",
            "metronome_game_levels/Lesson_001-016.mid",
            "metronome_game_levels/Lesson_001-017.mid",
            "metronome_game_levels/Lesson_001-018.mid",
            "metronome_game_levels/Lesson_001-019.mid",
            "metronome_game_levels/Lesson_001-020.mid"
    };
    /**
     * Eagerly created instance; createPerformanceTracker is an instance method, so callers need
     * one.
     */
    public static final SoundAssets INSTANCE = new SoundAssets();

    /**
     * Builds a new PerfEventBuffer on every call. AppGraph.graph is read again and null-checked
     * before each dependency is taken from it.
     */
    public EventSink createPerformanceTracker() {
        AppGraph graph = AppGraph.graph;
        Intrinsics.checkNotNull(graph);
        // The token comes from the Endpoints value held by the graph; if it is null,
        // checkNotNullExpressionValue throws NullPointerException and no buffer is built.
        String applicationToken = ((Endpoints) graph.endpoints.getValue()).getApplicationToken();
        // The second argument is only the text of that exception's message.
        Intrinsics.checkNotNullExpressionValue(applicationToken, "SolleVikGraphIntern\u2026anager().applicationToken");
        AppGraph graph2 = AppGraph.graph;
        Intrinsics.checkNotNull(graph2);
        // Reads the debug flag of the graph's base config; it becomes PerfEventBuffer's second
        // argument.
        boolean osExist = graph2.baseConfig.debug;
        HttpJsonSender jsonSender = new HttpJsonSender();
        AppGraph graph3 = AppGraph.graph;
        Intrinsics.checkNotNull(graph3);
        // Fetched and checked the same way as the token; a null dispatcher also ends the call with
        // NullPointerException.
        Dispatcher mainThreadPost = (Dispatcher) graph3.mainThreadPost.getValue();
        Intrinsics.checkNotNullExpressionValue(mainThreadPost, "SolleVikGraphInternal.getMainThreadPost()");
        AppGraph graph4 = AppGraph.graph;
        Intrinsics.checkNotNull(graph4);
        // The executor is requested from the factory under the fixed name
        // distant_asset_performance_tracking_sender.
        TaskExecutor taskExecutor = ((ExecutorFactory) graph4.senderRegistry.getValue()).createExecutor("distant_asset_performance_tracking_sender");
        // Arguments go in the order token, debug flag, sender, dispatcher, executor.
        return new PerfEventBuffer(applicationToken, osExist, jsonSender, mainThreadPost, taskExecutor);
    }

    /**
     * Framework attribute ids; ATTRS_FULL adds android.R.attr.id between name and tag, so tag sits
     * at position 2 here but at position 1 in ATTRS_BASIC.
     */
    public static final int[] ATTRS_FULL = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
    public static final int[] ATTRS_BASIC = {android.R.attr.name, android.R.attr.tag};
}

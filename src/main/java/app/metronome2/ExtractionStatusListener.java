/*
 * Turns extraction status changes into RequestState values on a MetronomeAudioEngine, and when
 * extraction succeeds, loads the extracted sounds into the native engine. The status is mapped by
 * ordinal: 0 gives IDLE, 1 SUCCESS, 2 ERROR and 3 PENDING, and any other ordinal throws. On
 * success it selects the current sound pack and loads the wheel sample. If game mode is enabled,
 * it then loads the game sounds together with the up-beat sound, and it throws if any needed file
 * has not been extracted.
 */
package app.metronome2;

import app.metronome.MetronomeEngine;
import app.metronome.MetronomeState;
import app.metronome.SoundAssets;

import metronome.RequestState;

import kotlin.jvm.internal.Intrinsics;

public final class ExtractionStatusListener implements
        app.metronome.ExtractionObserver {

    public final MetronomeAudioEngine engine;

    public ExtractionStatusListener(MetronomeAudioEngine engine) {
        this.engine = engine;
    }

    /**
     * A reset leaves extractionStatus at its last value.
     */
    @Override
    public final void onExtractionReset() {
    }

    @Override
    public final void onExtractionStatusChanged(MetronomeState metronomeState) {
        int ordinal = metronomeState.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                engine.extractionStatus.setValue(RequestState.SUCCESS);

                MetronomeEngine soundEngine = engine.soundEngine;
                // The index comes from selectedSound, which the view model seeds in its
                // constructor and sets in selectSound, so a sound chosen before extraction
                // finished is loaded here.
                Object soundIndex = engine.selectedSound.getValue();
                Intrinsics.checkNotNull(soundIndex);
                soundEngine.selectSoundPack(((Number) soundIndex).intValue());

                String extractedPathWheel = soundEngine.getExtractedPath("sample_sounds/molette.opus");
                if (!soundEngine.fileExists(extractedPathWheel)) {
                    throw new IllegalStateException(
                            "File for wheel sound is not extracted. Cannot load."
                    );
                }

                soundEngine.nativeLoadSample(soundEngine.nativeHandle, extractedPathWheel);

                if (soundEngine.gameEnabled) {
                    soundEngine.checkGameEnabled();

                    // Each game sound asset name is resolved to its extracted path, and every one
                    // of them must exist before any is loaded.
                    String[] extractedGameSounds = soundEngine.resolvePaths(SoundAssets.GAME_SOUNDS);
                    if (!soundEngine.areFilesExtracted(extractedGameSounds)) {
                        throw new IllegalStateException(
                                "Files for game sounds are not extracted. Cannot load."
                        );
                    }

                    String extractedPathUpBeatSound = soundEngine.getExtractedPath(
                            "metronome_sounds/classic_up.opus"
                    );
                    if (!soundEngine.fileExists(extractedPathUpBeatSound)) {
                        throw new IllegalStateException(
                                "File for up beat game sound is not extracted. Cannot load."
                        );
                    }

                    // The game sounds and the up-beat file reach the native engine in one call,
                    // and only after both existence checks have passed.
                    soundEngine.nativeLoadGameSounds(
                            soundEngine.nativeHandle,
                            extractedGameSounds,
                            extractedPathUpBeatSound
                    );
                }
                return;
            }
            if (ordinal != 2) {
                if (ordinal == 3) {
                    engine.extractionStatus.setValue(RequestState.PENDING);
                    return;
                } else {
                    throw new IllegalArgumentException(
                            "extraction status should not be null"
                    );
                }
            }
            engine.extractionStatus.setValue(RequestState.ERROR);
            return;
        }
        engine.extractionStatus.setValue(RequestState.IDLE);

    }

}

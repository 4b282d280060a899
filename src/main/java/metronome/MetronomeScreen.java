/*
 * View contract the presenter drives: setters push titles, bpm text, beat index, progress,
 * subdivision and time-signature choices to the screen, and the hide methods close the two
 * selector panels. BpmInputMode names the two ways tempo is entered.
 */
package metronome;

import java.util.List;

public interface MetronomeScreen {

    void bindViewModel(BpmInputMode mode);

    void showMessage(String message);

    void showTitle(String title);

    void showSubtitle(String subtitle);

    void showBpmText(String bpmText);

    void showLabel(String label);

    void setBeatIndexUi(int beatIndex);

    void setSoundToggle(boolean soundEnabled);

    void setProgress(int progress);

    void setSubdivisions(List<Subdivision> subdivision, Subdivision currentSubdivision);

    void setBeatPattern(Tick beatPattern);

    void setTimeSignatureUi(TimeSignature timeSignature);

    void hideSubdivisionSelector();

    void hideTimeSignatureSelector();

    enum BpmInputMode {
        Tap,
        EditBpm,
    }
}

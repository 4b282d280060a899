package com.ralvalor.android.metronome.metronome_feature;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.metronome.prefs.MetronomePresenter;

import com.ralvalor.android.metronome.metronome_feature.internal.BeatWheelView;
import com.ralvalor.android.metronome.metronome_feature.internal.ProgressTapView;
import com.ralvalor.android.metronome.metronome_feature.internal.SubdivisionSelectorView;
import com.ralvalor.android.metronome.metronome_feature.internal.TimeSignatureSelectorView;

import java.util.List;

import metronome.BeatWheelListener;
import metronome.BpmEditorActionListener;
import metronome.BpmFocusListener;
import metronome.BpmTextWatcher;
import metronome.MetronomeScreen;
import metronome.Subdivision;
import metronome.SubdivisionListener;
import metronome.Tick;
import metronome.TimeSignature;
import metronome.TimeSignatureListener;
import metronome.Utils;

import app.game.ui.ActionClickListener;
import app.game.ui.ControlClickListener;
import app.game.ui.DeferredAction;
import app.game.ui.OptionClickListener;
import app.game.ui.PreviewRunnable;
import app.game.ui.ScreenClickListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Main metronome screen. Every value shown comes from the audio engine through MetronomePresenter,
 * which holds this fragment as its view from onStart onward.
 */
public final class MetronomeScreenFragment extends Fragment implements MetronomeScreen {

    public static final int NO_FLAGS = 0;

    // region Fields

    public final MetronomePresenter presenter;

    // region Views

    public TextView bpmDescriptionTextView;

    public EditText bpmValueEditText;

    public TimeSignatureSelectorView timeSignatureSelectorView;

    public SubdivisionSelectorView subdivisionSelectorView;

    public TextView timeSignatureBtnDescriptionTextView;

    public TextView subdivisionBtnDescriptionTextView;

    public BeatWheelView beatWheelView;

    public TextView changeSoundLabelTextView;

    public ProgressTapView progressTapView;

    // endregion
    // endregion

    public MetronomeScreenFragment() {
        // Built once per fragment instance and kept across view recreations. Only the views are
        // rebound in onViewCreated.
        presenter = new MetronomePresenter(Utils.audioEngine, Utils.playbackControl, Utils.metronomeListener);
    }

    // region View interface
    // region Appearance control

    /**
     * Shows the description of the selected subdivision.
     *
     * @param description description to display.
     */
    @Override
    public final void showMessage(String description) {
        Intrinsics.checkNotNullParameter(description, "description");
        subdivisionBtnDescriptionTextView.setText(description);
    }

    /**
     * Selects the given time signature in its selector and fades the selector in.
     *
     * @param timeSignature {@link TimeSignature} to select.
     */
    @Override
    public final void setTimeSignatureUi(TimeSignature timeSignature) {
        timeSignatureSelectorView.setSelectedTimeSignature(timeSignature);
        fadeIn(timeSignatureSelectorView);
    }

    /**
     * Fades the time signature selector out.
     */
    @Override
    public final void hideTimeSignatureSelector() {
        fadeOut(timeSignatureSelectorView);
    }

    /**
     * Fades the subdivision selector out.
     */
    @Override
    public final void hideSubdivisionSelector() {
        fadeOut(subdivisionSelectorView);
    }

    /**
     * Shows either the tap progress view or the BPM editor with its description,
     * depending on the input mode.
     *
     * @param mode current input mode.
     */
    @Override
    public final void bindViewModel(BpmInputMode mode) {
        // Branches on the declaration order of BpmInputMode. The first constant shows the tap
        // progress and the second shows the BPM editor with its description. Reordering the enum
        // swaps the two, and any further constant leaves visibility as it was.
        switch (mode.ordinal()) {
            case 0:
                // INVISIBLE rather than GONE keeps the space of the hidden views, so switching
                // modes does not reflow the layout.
                progressTapView.setVisibility(View.VISIBLE);
                bpmValueEditText.setVisibility(View.INVISIBLE);
                bpmDescriptionTextView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                progressTapView.setVisibility(View.INVISIBLE);
                bpmValueEditText.setVisibility(View.VISIBLE);
                bpmDescriptionTextView.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    /**
     * Shows the description of the selected time signature.
     *
     * @param description description to display.
     */
    @Override
    public final void showBpmText(String description) {
        Intrinsics.checkNotNullParameter(description, "description");
        timeSignatureBtnDescriptionTextView.setText(description);
    }


    /**
     * Shows the BPM description.
     *
     * @param title description to display.
     */
    @Override
    public final void showTitle(String title) {
        bpmDescriptionTextView.setText(title);
    }

    /**
     * Sets the BPM value in the editor, keeping its state.
     *
     * @param bpm value as text.
     */
    @Override
    public final void showSubtitle(String bpm) {
        Intrinsics.checkNotNullParameter(bpm, "bpm");
        // Keeps the cursor and selection. BpmTextWatcher still receives this change, so it sees
        // values set by the presenter as well as typed input.
        bpmValueEditText.setTextKeepState(bpm);
    }

    /**
     * Shows the label of the change sound button.
     *
     * @param label referenced label.
     */
    @Override
    public final void showLabel(String label) {
        Intrinsics.checkNotNullParameter(label, "label");
        changeSoundLabelTextView.setText(label);
    }

    /**
     * Updates the metronome wheel view according to the current play/stop status.
     *
     * @param isPlaying true if the metronome is playing, otherwise false.
     */
    @Override
    public final void setSoundToggle(boolean isPlaying) {
        beatWheelView.setPlayingState(isPlaying);
    }

    /**
     * Updates the tap progress view.
     *
     * @param remaining progress to display.
     */
    @Override
    public final void setProgress(int remaining) {
        progressTapView.setProgress(remaining);
    }

    /**
     * Sets the number of tick indicators on the beat wheel.
     *
     * @param index number of tick indicators.
     */
    @Override
    public final void setBeatIndexUi(int index) {
        beatWheelView.setNbTickIndicators(index);
    }

    /**
     * Highlights the given tick on the beat wheel.
     *
     * @param selectedTickType tick to highlight.
     */
    @Override
    public final void setBeatPattern(Tick selectedTickType) {
        beatWheelView.setHighlightedTick(selectedTickType);
    }

    /**
     * Fills the subdivision selector, scrolls it to the current subdivision and fades it in.
     *
     * @param subdivisions       full list of all the subdivisions
     * @param currentSubdivision currently selected subdivision
     */
    @Override
    public final void setSubdivisions(List<Subdivision> subdivisions, Subdivision currentSubdivision) {
        Intrinsics.checkNotNullParameter(subdivisions, "subdivisions");
        SubdivisionSelectorView.SubdivisionAdapter adapter = subdivisionSelectorView.adapter;
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list do not reach the selector until this is called again.
        adapter.items.clear();
        adapter.items.addAll(subdivisions);
        // Without this call the RecyclerView keeps drawing the previous items.
        adapter.notifyDataSetChanged();
        LinearLayoutManager layoutManager = subdivisionSelectorView.layoutManager;
        // indexOf gives -1 when currentSubdivision is null or not in the list.
        layoutManager.scrollToPosition(subdivisions.indexOf(currentSubdivision));
        fadeIn(subdivisionSelectorView);
    }

    // endregion
    // endregion

    // region Fragment lifecycle

    /**
     * Attaches this screen to the presenter, starts observing the audio engine
     * and switches to BPM editing.
     */
    @Override
    public final void onStart() {
        super.onStart();
        MetronomePresenter presenter = this.presenter;
        // Set before the observers are registered, so callbacks that follow find a view to update.
        presenter.screen = this;
        // Each observer added here is removed in onStop. Keep the two lists matched, or the engine
        // keeps calling the presenter after the screen stops.
        presenter.audioEngine.getBpm().observeForever(presenter.bpmObserver);
        presenter.audioEngine.getIsRunning().observeForever(presenter.playingStateObserver);
        presenter.audioEngine.getClickEvents().observeForever(presenter.currentTickObserver);
        presenter.audioEngine.getTimeSignature().observeForever(presenter.timeSignatureObserver);
        presenter.audioEngine.getSubdivision().observeForever(presenter.subdivisionObserver);
        presenter.audioEngine.getSelectedSound().observeForever(presenter.soundObserver);
        presenter.audioEngine.getTapCount().observeForever(presenter.tickCountObserver);
        // Each time onStart runs, the screen returns to BPM editing, whatever mode was showing before.
        bindViewModel(BpmInputMode.EditBpm);
    }

    /**
     * Stops observing the audio engine and resets the wheel rotation.
     */
    @Override
    public final void onStop() {
        super.onStop();
        MetronomePresenter presenter = this.presenter;
        presenter.audioEngine.getBpm().removeObserver(presenter.bpmObserver);
        presenter.audioEngine.getIsRunning().removeObserver(presenter.playingStateObserver);
        presenter.audioEngine.getClickEvents().removeObserver(presenter.currentTickObserver);
        presenter.audioEngine.getTimeSignature().removeObserver(presenter.timeSignatureObserver);
        presenter.audioEngine.getSubdivision().removeObserver(presenter.subdivisionObserver);
        presenter.audioEngine.getSelectedSound().removeObserver(presenter.soundObserver);
        presenter.audioEngine.getTapCount().removeObserver(presenter.tickCountObserver);
        // The next time the screen is shown, the wheel rotation left over from a drag restarts from zero.
        presenter.rotation = 0.0F;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(com.ralvalor.metronome.R.layout.metronome_feature_fragment_metronome_screen, container, false);
    }

    /**
     * Binds the views and their listeners.
     *
     * @param v The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     */
    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        // Only views and listeners are bound here. The presenter already exists from the
        // constructor.
        Intrinsics.checkNotNullParameter(v, "view");
        v.findViewById(com.ralvalor.metronome.R.id.metronome_feature_fragment_metronome_screen_change_sound_btn)
                .setOnClickListener(new ActionClickListener(this, 1));
        v.findViewById(com.ralvalor.metronome.R.id.metronome_feature_fragment_metronome_screen_tap_btn)
                .setOnClickListener(new ControlClickListener(this, 1));
        v.findViewById(com.ralvalor.metronome.R.id.metronome_feature_fragment_metronome_screen_time_signature_btn)
                .setOnClickListener(new ScreenClickListener(this, 1));
        v.findViewById(com.ralvalor.metronome.R.id.metronome_feature_fragment_metronome_screen_subdivision_btn)
                .setOnClickListener(new OptionClickListener(this, 1));

        View view = v.findViewById(com.ralvalor.metronome.R.id.metronome_feature_fragment_metronome_screen_subdivision_btn_description);
        Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.m…division_btn_description)");
        subdivisionBtnDescriptionTextView = (TextView) view;

        view = v.findViewById(com.ralvalor.metronome.R.id.metronome_feature_fragment_metronome_screen_time_signature_btn_description);
        Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.m…ignature_btn_description)");
        timeSignatureBtnDescriptionTextView = (TextView) view;

        view = v.findViewById(com.ralvalor.metronome.R.id.metronome_feature_fragment_metronome_screen_change_sound_btn_label);
        Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.m…n_change_sound_btn_label)");
        changeSoundLabelTextView = (TextView) view;

        view = v.findViewById(com.ralvalor.metronome.R.id.metronome_feature_fragment_metronome_screen_top_container_bpm_description);
        Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.m…ontainer_bpm_description)");
        bpmDescriptionTextView = (TextView) view;

        view = v.findViewById(com.ralvalor.metronome.R.id.metronome_feature_fragment_metronome_screen_top_container_bpm_value);
        Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.m…_top_container_bpm_value)");
        bpmValueEditText = (EditText) view;
        bpmValueEditText.setOnEditorActionListener(new BpmEditorActionListener(this));
        bpmValueEditText.addTextChangedListener(new BpmTextWatcher(this));
        bpmValueEditText.setOnFocusChangeListener(new BpmFocusListener(this));

        view = v.findViewById(com.ralvalor.metronome.R.id.metronome_feature_fragment_metronome_screen_beat_wheel);
        Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.m…ronome_screen_beat_wheel)");
        beatWheelView = (BeatWheelView) view;
        beatWheelView.setListener(new BeatWheelListener(this));

        view = v.findViewById(com.ralvalor.metronome.R.id.metronome_feature_fragment_metronome_subdivision_selector_view);
        Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.m…ubdivision_selector_view)");
        subdivisionSelectorView = (SubdivisionSelectorView) view;
        subdivisionSelectorView.setListener(new SubdivisionListener(this));

        view = v.findViewById(com.ralvalor.metronome.R.id.metronome_feature_fragment_metronome_time_signature_selector_view);
        Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.m…_signature_selector_view)");
        timeSignatureSelectorView = (TimeSignatureSelectorView) view;
        timeSignatureSelectorView.setListener(new TimeSignatureListener(this));

        view = v.findViewById(com.ralvalor.metronome.R.id.metronome_feature_fragment_metronome_screen_progress_tap_view);
        Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.m…screen_progress_tap_view)");
        progressTapView = (ProgressTapView) view;
    }

    // endregion

    // region Fragment internal

    public final void fadeIn(View view) {
        // Alpha animates from its current value, so fading in an already opaque selector shows no
        // change. The start action runs when the animation begins.
        view.animate()
                .withStartAction(new DeferredAction(view, 1))
                .alpha(1f)
                .start();
    }

    public final void fadeOut(View view) {
        // The end action runs only if the animation ends normally. It does not run when the
        // animation is cancelled.
        view.animate()
                .withEndAction(new PreviewRunnable(view, 1))
                .alpha(0f)
                .start();
    }

    // endregion
}

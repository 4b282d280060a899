package com.ralvalor.android.apps.metronome.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import metronome.Utils;
import settings.BackgroundModeCheckListener;
import settings.DownbeatModeCheckListener;
import settings.FlashLightCheckListener;
import settings.SettingsPresenter;
import settings.SettingsServices;
import settings.SettingsView;
import settings.TosClickListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Settings screen with flash light, background mode and downbeat mode switches and a terms of
 * service button. All state goes through SettingsPresenter, which holds this fragment as its view
 * from onStart until onStop clears it.
 */
public final class SettingsFragment extends Fragment implements SettingsView {

    public static final int DEFAULT_VALUE = 0;

    // region Fields

    public SettingsPresenter presenter;

    // region Views

    public SwitchCompat flashLightSwitch;

    public SwitchCompat backgroundModeSwitch;

    public SwitchCompat downbeatModeSwitch;

    public View containerFlashLight;

    public View descriptionFlashLight;

    // endregion
    // endregion

    // region Fragment lifecycle

    /**
     * Attaches this view to the presenter, starts observing the settings states
     * and shows the flash light options only when the flash light is available.
     */
    @Override
    public final void onStart() {
        super.onStart();
        SettingsPresenter presenter = this.presenter;
        // The view is set before any observer is registered, so a callback that follows
        // registration has a view to update.
        presenter.view = this;
        presenter.backgroundManager.getEnabled().observeForever(presenter.backgroundModeObserver);
        presenter.audioEngine.getDownBeatEnabled().observeForever(presenter.downbeatModeObserver);
        presenter.flashLightManager.getEnabled().observeForever(presenter.flashLightObserver);
        // Availability is read again each time onStart runs, not once in onViewCreated.
        updateFlashLightVisibility(presenter.services.isFlashLightAvailable());
    }

    /**
     * Stops observing the settings states and detaches this view from the presenter.
     */
    @Override
    public final void onStop() {
        super.onStop();
        SettingsPresenter presenter = this.presenter;
        presenter.backgroundManager.getEnabled().removeObserver(presenter.backgroundModeObserver);
        presenter.audioEngine.getDownBeatEnabled().removeObserver(presenter.downbeatModeObserver);
        presenter.flashLightManager.getEnabled().removeObserver(presenter.flashLightObserver);
        // Cleared only after every observer is removed, so no callback can reach the presenter
        // while its view is null.
        presenter.view = null;
    }

    /**
     * Creates the presenter, then binds the views and their listeners.
     *
     * @param view The View returned by {@link #onCreateView}.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The application context, unlike the fragment's own, does not tie SettingsServices to the
        // activity's lifetime.
        Context context = requireContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext().applicationContext");
        SettingsServices services = new SettingsServices(context);
        // A new presenter is built each time onViewCreated runs. onStart and onStop use it with no null check, so onViewCreated
        // must have run first.
        presenter = new SettingsPresenter(Utils.audioEngine, Utils.flashLightManager, Utils.backgroundManager, services);

        // region Views

        View v = view.findViewById(com.ralvalor.metronome.R.id.fragment_settings_screen_container_flash_light);
        Intrinsics.checkNotNullExpressionValue(v, "view.findViewById(R.id.f…en_container_flash_light)");
        containerFlashLight = v;

        v = view.findViewById(com.ralvalor.metronome.R.id.fragment_settings_screen_description_flash_light);
        Intrinsics.checkNotNullExpressionValue(v, "view.findViewById(R.id.f…_description_flash_light)");
        descriptionFlashLight = v;

        v = view.findViewById(com.ralvalor.metronome.R.id.fragment_settings_screen_flash_light_switch_btn);
        Intrinsics.checkNotNullExpressionValue(v, "view.findViewById(R.id.f…n_flash_light_switch_btn)");
        flashLightSwitch = (SwitchCompat) v;
        flashLightSwitch.setOnCheckedChangeListener(new FlashLightCheckListener(this));

        v = view.findViewById(com.ralvalor.metronome.R.id.fragment_settings_screen_background_mode_switch_btn);
        Intrinsics.checkNotNullExpressionValue(v, "view.findViewById(R.id.f…ckground_mode_switch_btn)");
        backgroundModeSwitch = (SwitchCompat) v;
        backgroundModeSwitch.setOnCheckedChangeListener(new BackgroundModeCheckListener(this));

        v = view.findViewById(com.ralvalor.metronome.R.id.fragment_settings_screen_downbeat_mode_switch_btn);
        Intrinsics.checkNotNullExpressionValue(v, "view.findViewById(R.id.f…downbeat_mode_switch_btn)");
        downbeatModeSwitch = (SwitchCompat) v;
        downbeatModeSwitch.setOnCheckedChangeListener(new DownbeatModeCheckListener(this));

        view.findViewById(com.ralvalor.metronome.R.id.fragment_settings_screen_tos_btn)
                .setOnClickListener(new TosClickListener(this));
    }

    // endregion

    // region Fragment UI logic

    public final void updateFlashLightVisibility(boolean isVisible) {
        // GONE, unlike INVISIBLE, frees the layout space, so the rows below close up when the
        // flash light is unavailable.
        containerFlashLight.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        descriptionFlashLight.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * setChecked fires the OnCheckedChangeListener set in onViewCreated whenever the state actually changes,
     * so updates from the presenter also reach the check listeners.
     */
    @Override
    public final void setFlashLightChecked(boolean isFlashLightChecked) {
        flashLightSwitch.setChecked(isFlashLightChecked);
    }

    @Override
    public final void setBackgroundModeChecked(boolean isBackgroundModeChecked) {
        backgroundModeSwitch.setChecked(isBackgroundModeChecked);
    }

    @Override
    public final void setDownbeatModeChecked(boolean shouldHaveOwnBeat) {
        downbeatModeSwitch.setChecked(shouldHaveOwnBeat);
    }

    @Override
    public final void openTermsOfService() {
        Uri uri = Uri.parse("https://app-maker.example/products/metronome/tos");
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        // When no installed activity can handle the link, the request is dropped instead of
        // letting startActivity throw ActivityNotFoundException.
        if (i.resolveActivity(requireContext().getPackageManager()) != null) {
            startActivity(i);
        }
    }

    // endregion

    // region Fragment internal

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(com.ralvalor.metronome.R.layout.fragment_settings, container, false);
    }

    // endregion
}

/*
 * Joins the settings screen to its three sources of truth: the engine for downbeat, a toggle for
 * the flash light and a setting for background mode. The three observers are built once and turn
 * each observed Boolean into a call on the current view, so the screen shows what the sources
 * hold. The check listeners write the other way, through the same audioEngine, flashLightManager
 * and backgroundManager fields. The services field answers questions about the device, such as
 * whether it has a flash.
 */
package settings;

import androidx.lifecycle.Observer;

import metronome.BooleanSetting;
import metronome.BooleanToggle;
import metronome.MetronomeViewModel;

/**
 * Keeps the settings switches in line with the engine and the two setting holders. view is set
 * by the screen before the observers are registered and cleared after they are removed.
 */
public final class SettingsPresenter {

    /**
     * Left unset by the constructor, so an observer that fires while view is null throws; the
     * class comment's order of set, observe, remove, clear prevents that.
     */
    public SettingsView view;

    public final MetronomeViewModel audioEngine;
    public final BooleanToggle flashLightManager;
    public final BooleanSetting backgroundManager;
    public final SettingsServices services;

    public final Observer<Boolean> backgroundModeObserver;
    public final Observer<Boolean> downbeatModeObserver;
    public final Observer<Boolean> flashLightObserver;

    public SettingsPresenter(MetronomeViewModel audioEngine, BooleanToggle flashLightManager,
                             BooleanSetting backgroundManager, SettingsServices services) {
        this.audioEngine = audioEngine;
        this.flashLightManager = flashLightManager;
        this.backgroundManager = backgroundManager;
        this.services = services;
        // Boolean.TRUE.equals turns a null value into false, so the switch shows unchecked before
        // the setting has a value.
        this.backgroundModeObserver = enabled -> view.setBackgroundModeChecked(Boolean.TRUE.equals(enabled));
        this.downbeatModeObserver = enabled -> view.setDownbeatModeChecked(Boolean.TRUE.equals(enabled));
        this.flashLightObserver = enabled -> view.setFlashLightChecked(Boolean.TRUE.equals(enabled));
    }
}

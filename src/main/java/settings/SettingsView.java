/*
 * Four callbacks the presenter drives: three set a switch's checked state, one opens the terms
 * page.
 */
package settings;

/**
 * Implemented by the settings screen. SettingsPresenter reaches it through its view field while
 * the screen is started.
 */
public interface SettingsView {

    void setFlashLightChecked(boolean checked);

    void setBackgroundModeChecked(boolean checked);

    void setDownbeatModeChecked(boolean checked);

    void openTermsOfService();
}

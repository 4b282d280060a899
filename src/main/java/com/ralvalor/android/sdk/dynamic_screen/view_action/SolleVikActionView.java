package com.ralvalor.android.sdk.dynamic_screen.view_action;

import app.action.Action;

/**
 * Implemented by action views. A parent builds its next action candidates from the direct children
 * that implement this.
 */
public interface SolleVikActionView {

    /**
     * Returns the Dynamic Screen Action built when the view was inflated.
     *
     * Warnings:
     * - This method must be called after inflate
     */
    Action getAction();
}

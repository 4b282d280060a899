/*
 * Modes a page view is loaded in, also keying stored actions.
 */
package app.sollevik.pager;

public enum PageDisplayMode {
    MOVING,
    STATIC,
    FOREGROUND,
    BACKGROUND
}

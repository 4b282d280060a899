/*
 * Screen state whose fields are all final with constant initializers. Every instance therefore
 * holds false or null in each field, and none can be changed after construction.
 */
package app.flow2;

import java.util.Map;

public final class ScreenState {

    public ScreenState() {
    }

    public final boolean isVisible = false;
    public final boolean isLoading = false;
    public final boolean isError = false;
    public final String title = null;
    public final String subtitle = null;
    public final String message = null;
    public final Long durationMillis = null;
    public final Map<String, Action> actionsByKey = null;
    public final boolean forceLoad = false;
    public final boolean skipFetch = false;
    public final String overrideConfiguration = null;
    public final String assetsPatchName = null;
    public final boolean debugEnabled = false;
    public final String identifier = null;

    /**
     * Has exactly two concrete subclasses, Retry and Dismiss, neither with fields. actionsByKey
     * maps strings to these actions.
     */
    public static abstract class Action {
        public static final class Retry extends Action {
        }

        public static final class Dismiss extends Action {
        }
    }

}

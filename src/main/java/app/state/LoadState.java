/*
 * Load outcomes as subclasses: Content holds a loaded string, and Progress holds a mutable percent
 * field.
 */
package app.state;

public abstract class LoadState {

    public static final class Content extends LoadState {
        public final String content;

        public Content(String str) {
            this.content = str;
        }
    }

    public static final class Progress extends LoadState {
        public int percent;
    }
}

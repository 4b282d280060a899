package app.view.attribute;

import android.view.View;

/**
 * A handler covers one view type; applyAttribute casts the view, so it expects one that
 * acceptsView returned true for.
 */
public interface AttributeHandler<T extends View> {

    /**
     * @return {@code true} if it accepts to apply {@code value} on the {@code name} attribute of {@code view}.
     */
    boolean applyAttribute(T view, String name, String value);

    /**
     * @return {@code true} if this handler should try to apply the transformation with the given {@code view}, {@code false} otherwise.
     */
    boolean acceptsView(View view);
}

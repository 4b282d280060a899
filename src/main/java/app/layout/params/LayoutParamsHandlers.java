/*
 * Builds one shared instance of each handler in a static initializer. The handlers are exposed as
 * individual fields and as one list, ordered default, margin, frame, linear, constraint.
 */
package app.layout.params;

import java.util.ArrayList;
import java.util.Collections;

public final class LayoutParamsHandlers {

    public static final MarginLayoutParamsHandler marginHandler;

    public static final LinearLayoutParamsHandler linearHandler;

    public static final FrameLayoutParamsHandler frameHandler;

    public static final DefaultLayoutParamsHandler defaultHandler;

    public static ArrayList handlers;

    static {
        // The constraint handler has no field of its own, so it can be reached only through
        // handlers.
        final ConstraintLayoutParamsHandler constraintHandler = new ConstraintLayoutParamsHandler();
        marginHandler = new MarginLayoutParamsHandler();
        linearHandler = new LinearLayoutParamsHandler();
        frameHandler = new FrameLayoutParamsHandler();
        defaultHandler = new DefaultLayoutParamsHandler();

        LayoutParamsHandler[] handlersArray = {
            defaultHandler,
            marginHandler,
            frameHandler,
            linearHandler,
            constraintHandler
        };

        // A raw list sized to the array; addAll then copies the handlers in array order.
        handlers = new ArrayList(handlersArray.length);

        Collections.addAll(handlers, handlersArray);
    }
}

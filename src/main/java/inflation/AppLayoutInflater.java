/*
 * Walks an XML pull parser from its current event to the end of the document, keeping two stacks
 * side by side: the group that receives new views, and the views whose end tag is still open. Each
 * start tag creates a view through the inherited factories or by reflection, gives it the parent's
 * default layout params, applies its attributes and adds it to the parent. Each end tag pops both
 * stacks and runs onFinishInflate on the view just closed. Protected framework methods are reached
 * by reflection.
 */
package inflation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;

import app.layout.params.LayoutParamsHandler;
import app.layout.params.LayoutParamsHandlers;
import app.view.attribute.AttributeHandler;
import app.view.attribute.AttributeHandlers;

/**
 * Inflates a layout given as XML text. Each view is built with its Context constructor, then
 * every attribute, as "android:name" or "app:name", goes to the first handler that takes it:
 * layout_* attributes to the layout params handlers, the others to the view attribute handlers.
 */
public final class AppLayoutInflater extends BaseLayoutInflater {

    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
    private static final String TOOLS_NAMESPACE = "http://schemas.android.com/tools";
    /**
     * Tried in this order for tags without a dot, so a class found in android.widget wins over one
     * of the same name in android.view.
     */
    private static final String[] WIDGET_PACKAGES = {"android.widget.", "android.view.", "android.webkit."};

    public AppLayoutInflater(Context context) {
        super(context);
    }

    /**
     * Adds the layout's views to root; a merge tag adds its children to root directly.
     */
    public void inflate(XmlPullParser parser, ViewGroup root) throws XmlPullParserException {
        InflationRequest request = new InflationRequest();
        AttributeSet attrs = Xml.asAttributeSet(parser);
        Deque<ViewGroup> parents = new ArrayDeque<>();
        // Gets exactly one push for each push onto parents after root, so every end tag pops one
        // entry from each stack.
        Deque<View> openViews = new ArrayDeque<>();
        parents.push(root);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    ViewGroup parent = parents.peek();
                    if ("merge".equals(parser.getName())) {
                        // A merge tag pushes the current parent onto both stacks, so its children
                        // go to that parent. At its end tag the popped view equals the new top, so
                        // onFinishInflate is skipped.
                        openViews.push(parent);
                        parents.push(parent);
                        continue;
                    }
                    View view = createView(parent, parser.getName(), attrs, request);
                    // Comes from the parent's own generateDefaultLayoutParams, so a LinearLayout
                    // parent gives LinearLayout params, which the layout handlers then test with
                    // accepts.
                    ViewGroup.LayoutParams params = defaultLayoutParams(parent);
                    // Attributes are set on the params before addView, so the parent receives them
                    // already filled in.
                    applyAttributes(parser, view, params);
                    parent.addView(view, params);
                    openViews.push(view);
                    // A view that is not a ViewGroup pushes its parent again, which keeps both
                    // stacks at the same depth.
                    parents.push(view instanceof ViewGroup ? (ViewGroup) view : parent);
                } else if (event == XmlPullParser.END_TAG) {
                    parents.pop();
                    View view = openViews.pop();
                    // Only a merge gives back the parent itself. Children close before their
                    // parent, so a view's onFinishInflate runs after all of its children's.
                    if (view != parents.peek()) {
                        callProtected(View.class, "onFinishInflate", view);
                    }
                }
            }
        } catch (IOException e) {
            // The IOException's text becomes the message of the XmlPullParserException that
            // callers see.
            throw new XmlPullParserException(e.toString());
        }
    }

    private View createView(ViewGroup parent, String name, AttributeSet attrs, InflationRequest request) {
        // When factory2 is set, only it is asked, even if it returns null; factory is asked only
        // when factory2 is null.
        View view = factory2 != null ? factory2.createViewForTag(parent, name, context, attrs, request)
                : factory != null ? factory.onCreateView(name, context, attrs, request) : null;
        if (view != null) {
            return view;
        }
        // A tag with a dot is taken as a full class name and is not looked up in the widget
        // packages.
        if (name.indexOf('.') >= 0) {
            return instantiate(name);
        }
        for (String prefix : WIDGET_PACKAGES) {
            try {
                // Class.forName only probes for the class here, so a missing class moves on to the
                // next prefix. For example, SurfaceView is not in android.widget and resolves as
                // android.view.SurfaceView.
                Class.forName(prefix + name);
                return instantiate(prefix + name);
            } catch (ClassNotFoundException e) {
                // Tried in the next package.
            }
        }
        // Reached when no factory made the view and none of the widget packages has the class.
        throw new IllegalArgumentException("Unknown view tag: " + name);
    }

    private View instantiate(String className) {
        try {
            // Needs a public constructor that takes only a Context. The AttributeSet is not
            // passed, so attributes reach the view only through the handlers.
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (InvocationTargetException e) {
            // An exception thrown inside the constructor is rethrown with that exception as the
            // cause; lookup and access failures become IllegalArgumentException.
            throw new IllegalStateException("Cannot create " + className, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + className, e);
        }
    }

    private void applyAttributes(XmlPullParser parser, View view, ViewGroup.LayoutParams params) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String namespace = parser.getAttributeNamespace(i);
            // Attributes with no namespace and tools attributes are skipped; any namespace other
            // than android gets the app: prefix.
            if (TOOLS_NAMESPACE.equals(namespace) || namespace == null || namespace.isEmpty()) {
                continue;
            }
            // An android-namespace layout_width becomes android:layout_width and goes to the
            // params handlers, while an attribute foo in any other declared namespace becomes
            // app:foo.
            String name = (ANDROID_NAMESPACE.equals(namespace) ? "android:" : "app:") + parser.getAttributeName(i);
            String value = parser.getAttributeValue(i);
            if (name.startsWith("android:layout_") || name.startsWith("app:layout_")) {
                for (Object handler : LayoutParamsHandlers.handlers) {
                    LayoutParamsHandler<ViewGroup.LayoutParams> paramsHandler = (LayoutParamsHandler<ViewGroup.LayoutParams>) handler;
                    // The first handler that accepts this params type and reports the attribute as
                    // applied ends the search; an attribute that no handler takes is dropped
                    // without error.
                    if (paramsHandler.accepts(params) && paramsHandler.applyAttribute(context, params, name, value)) {
                        break;
                    }
                }
            } else {
                for (AttributeHandler handler : AttributeHandlers.allHandlers) {
                    // View attributes follow the same first-match rule, checked against the view's
                    // type.
                    if (handler.acceptsView(view) && handler.applyAttribute(view, name, value)) {
                        break;
                    }
                }
            }
        }
    }

    private static ViewGroup.LayoutParams defaultLayoutParams(ViewGroup parent) {
        return (ViewGroup.LayoutParams) callProtected(ViewGroup.class, "generateDefaultLayoutParams", parent);
    }

    /**
     * Calls a no-argument method declared on owner after making it accessible; Method.invoke still
     * runs the target's override. A RuntimeException from the method is rethrown as it is, and any
     * other failure is wrapped in IllegalStateException.
     */
    private static Object callProtected(Class<?> owner, String methodName, Object target) {
        try {
            Method method = owner.getDeclaredMethod(methodName);
            method.setAccessible(true);
            return method.invoke(target);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

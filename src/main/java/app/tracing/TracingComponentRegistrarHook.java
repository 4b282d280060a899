/*
 * Rewrites a registrar's components so that each named one creates its instance inside an Android
 * trace section named after it. The returned list keeps the original order and size.
 */
package app.tracing;

import com.google.firebase.components.ComponentRegistrar;

import f6.Component;
import f6.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public final class TracingComponentRegistrarHook implements ComponentRegistrarProcessor {

    @Override
    public final List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        List<Component<?>> list = new ArrayList<>();

        for (Component<?> component : componentRegistrar.getComponents()) {
            String name = component.a;
            // Components with a null name are added unchanged. Named ones are rebuilt with every
            // other field kept but a TracingComponentTransform in the sixth slot.
            if (name != null) {
                component = new Component(name, component.b, component.c, component.d, component.e, new TracingComponentTransform(name, component), component.g);
            }
            list.add(component);
        }
        return list;
    }
}

/*
 * Creates a component's instance inside a trace section. It opens the section with the stored
 * name, calls create on the wrapped component's f with the given container, and returns that
 * result.
 */
package app.tracing;

import android.os.Trace;

import f6.Component;
import f6.ComponentContainer;
import f6.ComponentFactory;

public final class TracingComponentTransform implements ComponentFactory {

    public final String sectionName;
    public final Component<?> component;

    public TracingComponentTransform(String sectionName, Component<?> component) {
        this.sectionName = sectionName;
        this.component = component;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        try {
            Trace.beginSection(sectionName);
            return component.f.create(componentContainer);
        } finally {
            // Ending the section in finally closes it even when creation throws, which keeps begin
            // and end calls paired.
            Trace.endSection();
        }
    }
}

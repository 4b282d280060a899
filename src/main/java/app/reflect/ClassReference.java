/*
 * Wraps a Java Class as a declaration container whose equality and hash depend only on that class.
 * Two references to the same class are therefore interchangeable, including as map keys.
 */
package app.reflect;

import kotlin.jvm.internal.Intrinsics;

public final class ClassReference implements ClassContainer {

    public final Class<?> jClass;

    @Override
    public boolean equals(Object other) {
        return other instanceof ClassReference && Intrinsics.areEqual(this.getJClass(), ((ClassReference)other).getJClass());
    }

    @Override
    public int hashCode() {
        // A null class would make this throw, although equals tolerates it.
        return this.getJClass().hashCode();
    }

    @Override
    public String toString() {
        // The text is the class's own rendering plus a fixed suffix.
        return this.getJClass().toString() + " (Kotlin reflection is not available)";
    }

    public ClassReference(Class<?> jClass) {
        this.jClass = jClass;
    }

    @Override
    public Class<?> getJClass() {
        return this.jClass;
    }
}

/*
 * Gives property references equality, hashing and text built from the owner, name, signature and
 * receiver held in ReflectionReference. It compares directly with other PropertyReferenceBase
 * instances. It defers to other KProperty types through the reflected object.
 */
package app.reflect;

import kotlin.jvm.internal.Intrinsics;

import hashing.HashUtils;

import app.transform.KProperty;
import app.transform.ValueCallable;

public abstract class PropertyReferenceBase extends ReflectionReference implements KProperty {

    /**
     * This constructor leaves name and signature null, so hashCode and equals need the
     * five-argument constructor.
     */
    public PropertyReferenceBase() {}

    // the arguments are ignored; the owner is never top level
    public PropertyReferenceBase(Object receiver, Class owner, String name, String signature, int isGetter) {
        // Passing false marks the owner as not top-level, so getOwner wraps it in
        // JavaClassReference, not ClassReference.
        super(false);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;

        if (other instanceof PropertyReferenceBase) {
            PropertyReferenceBase it = ((PropertyReferenceBase)other);
            return this.getOwner().equals(it.getOwner())
                    && name.equals(it.name) && signature.equals(it.signature)
                    && Intrinsics.areEqual(receiver, it.receiver);
        }
        if (other instanceof KProperty) {
            // A foreign KProperty is asked to compare itself with the reflected object, so that
            // type decides equality.
            return other.equals(this.getReflected());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The owner hash is scaled by 31 before name and signature are mixed in, so the order of
        // the parts matters.
        int result = this.getOwner().hashCode() * 31;

        result = HashUtils.combine(
            name, result, 31
        );

        return result + signature.hashCode();
    }

    @Override
	public final String toString() {
		ValueCallable reflected = this.getReflected();
        // When the reflected object is this one, delegating would call this same toString again,
        // so a text is built from name.
        if (reflected != this) {
			return reflected.toString();
		} else {
			return androidx.constraintlayout.core.a_2.j(android.support.v4.media.c_2.b("property "), name,
					" (Kotlin reflection is not available)");
		}
	}

}

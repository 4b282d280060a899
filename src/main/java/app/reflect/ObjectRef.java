/*
 * Mutable holder for one value; toString prints the element or "null".
 */
package app.reflect;

import java.io.Serializable;

public final class ObjectRef<T> implements Serializable {

	public T element;

    @Override
	public String toString() {
		return String.valueOf(this.element);
	}
}

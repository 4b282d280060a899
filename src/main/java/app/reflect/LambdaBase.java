/*
 * Renders a lambda by its first generic interface, dropping the "kotlin.jvm.functions." package
 * prefix.
 */
package app.reflect;

import java.io.Serializable;

public abstract class LambdaBase<R> implements Serializable {

	@Override
	public final String toString() {
		// A subclass with no interfaces would throw ArrayIndexOutOfBoundsException here.
		String rendered = this.getClass().getGenericInterfaces()[0].toString();

		// 21 is the length of the "kotlin.jvm.functions." prefix
		if (rendered.startsWith("kotlin.jvm.functions.")) {
			rendered = rendered.substring(21);
		}

		return rendered;
	}

}

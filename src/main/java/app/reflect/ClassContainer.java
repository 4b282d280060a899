/*
 * Declaration container that exposes the Java Class it wraps.
 */
package app.reflect;

import transform.DeclarationContainer;

public interface ClassContainer extends DeclarationContainer {

    Class<?> getJClass();

}

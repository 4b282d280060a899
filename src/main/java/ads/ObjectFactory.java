/*
 * Stateless singleton whose get() returns a new LocalState on every call.
 */
package ads;

public final class ObjectFactory implements ValueFactory {
  public static final ObjectFactory INSTANCE = new ObjectFactory();

  @Override
  public final Object get() {
    return new LocalState();
  }
}

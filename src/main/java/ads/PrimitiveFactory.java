/*
 * Turns a key template into a primitive through one create method.
 */
package ads;

public interface PrimitiveFactory {
  Primitive create(KeyTemplate keyTemplate);
}

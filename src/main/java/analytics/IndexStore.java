/*
 * Defines no members and works only as a type.
 */
package analytics;

public interface IndexStore {
}

/*
 * Has no methods; it is used only as a type.
 */
package analytics;

public interface EventRepository {
}

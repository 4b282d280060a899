/*
 * Filter whose value is always true, since the constructor fixes it.
 */
package filter;

public final class BooleanFilter extends ActionFilter {
    public final boolean value;

    public BooleanFilter() {
        this.value = true;
    }
}

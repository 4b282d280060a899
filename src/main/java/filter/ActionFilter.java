package filter;

/**
 * The condition an action carries: one of AllOfFilter, AnyOfFilter, BooleanFilter or KeyValueFilter.
 */
public abstract class ActionFilter {
}

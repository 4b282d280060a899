/*
 * One call that stores a count and returns nothing.
 */
package app.rating;

/**
 * Saves how many times the rating prompt was shown for this app version.
 */
public interface RatingStore {
    void saveVersion(int count);
}

/*
 * Static slots for the gift store and the rating tracker; both read null until they are assigned.
 */
package services;

import app.gifts.GrantedGiftsStore;
import app.rating.RatingTracker;

/**
 * Application-wide services set at start: the gift store and the rating prompt rules.
 */
public final class AppServices {
    public static GrantedGiftsStore giftManager;
    public static RatingTracker ratingStrategy;
}

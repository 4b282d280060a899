package app.analytics;

/**
 * The purchase bridge's settings, as the application hands them over.
 */
public interface PurchaseEventConfig {

    /** Shows the premium offer (a page action asks for it). */
    void showPremiumOffer();
}

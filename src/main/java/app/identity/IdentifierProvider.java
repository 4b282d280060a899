package app.identity;

/**
 * An identifier provider is able to provide the current identifier.
 */
public interface IdentifierProvider {

    /**
     * Returns the identifier in effect at the moment of the call.
     */
    String getIdentifier();
}

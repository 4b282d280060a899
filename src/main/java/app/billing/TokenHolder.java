/*
 * Immutable holder whose token is copied from a builder once, at construction.
 */
package app.billing;

public final class TokenHolder {
    public static final class TokenBuilder {
        public String token;
    }
    public final String token;

    public TokenHolder(TokenBuilder tokenBuilder) {
        this.token = tokenBuilder.token;
    }
}

/*
 * getApplicationToken returns the token given to the constructor unchanged, with no lookup. Both
 * fields are public and final.
 */
package app.token;

import sdk.state.ObservableState;

public final class EndpointsImpl implements Endpoints {
    public final String applicationToken;
    public final ObservableState debugManager;

    public EndpointsImpl(String applicationToken, ObservableState debugManager) {
        this.applicationToken = applicationToken;
        this.debugManager = debugManager;
    }

    @Override
    public String getApplicationToken() {
        return applicationToken;
    }
}

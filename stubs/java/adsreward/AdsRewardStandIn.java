/*
 * Stand-in for the rewarded-ads service behind the ads-reward page action. No ad network is
 * reached: a bound client is kept and never shown an ad, so no reward is granted.
 */
package adsreward;

import app.flow2.ClientBinder;

public final class AdsRewardStandIn implements ClientBinder {

    private Client client;

    @Override
    public void bind(Client client) {
        this.client = client;
    }

}

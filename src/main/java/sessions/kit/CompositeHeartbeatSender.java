/*
 * Heartbeat sender that fans out to a list of senders. It calls each in list order; an exception
 * stops the remaining ones.
 */
package sessions.kit;

import java.util.Iterator;
import java.util.List;

public final class CompositeHeartbeatSender implements HeartbeatSender {
    public final List<HeartbeatSender> senders;

    public CompositeHeartbeatSender(List<? extends HeartbeatSender> senders) {
        this.senders = (List<HeartbeatSender>) senders;
    }

    @Override 
    public void send() {
        Iterator<HeartbeatSender> it = this.senders.iterator();
        while (it.hasNext()) {
            it.next().send();
        }
    }
}

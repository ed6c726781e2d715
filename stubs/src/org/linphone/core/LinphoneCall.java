/* Stand-in for Linphone's org.linphone.core.LinphoneCall (the SIP engine can't be had here):
 * an outgoing call to a SIP address; no media flows. */
package org.linphone.core;

public class LinphoneCall {
    private final LinphoneAddress remoteAddress;

    public LinphoneCall(LinphoneAddress remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public LinphoneAddress getRemoteAddress() {
        return remoteAddress;
    }
}

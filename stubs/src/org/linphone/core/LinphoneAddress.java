/* Stand-in for Linphone's org.linphone.core.LinphoneAddress (the SIP engine can't be had here):
 * a SIP address sip:<user>@<domain> with its display name, and the transport types. */
package org.linphone.core;

public class LinphoneAddress {
    public enum TransportType {
        LinphoneTransportUdp, LinphoneTransportTcp, LinphoneTransportTls
    }

    private final String userName;
    private final String domain;
    private final String displayName;

    public LinphoneAddress(String userName, String domain, String displayName) {
        this.userName = userName;
        this.domain = domain;
        this.displayName = displayName;
    }

    public String getUserName() {
        return userName;
    }

    public String getDomain() {
        return domain;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String asStringUriOnly() {
        return "sip:" + userName + "@" + domain;
    }
}

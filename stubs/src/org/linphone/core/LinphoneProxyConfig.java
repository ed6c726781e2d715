/* Stand-in for Linphone's org.linphone.core.LinphoneProxyConfig (the SIP engine can't be had here):
 * the saved SIP account (identity) and whether it is registered. */
package org.linphone.core;

public class LinphoneProxyConfig {
    private final LinphoneAddress identity;
    private final String password;
    private boolean registered;

    public LinphoneProxyConfig(LinphoneAddress identity, String password) {
        this.identity = identity;
        this.password = password;
    }

    public LinphoneAddress getIdentity() {
        return identity;
    }

    public String getDomain() {
        return identity.getDomain();
    }

    /** 无网络的注册：账号、域名、密码齐全即注册成功 */
    public boolean register() {
        // Registers with no server once user, domain and password are non-empty.
        registered = identity.getUserName().length() > 0 && identity.getDomain().length() > 0 && password.length() > 0;
        return registered;
    }

    public boolean isRegistered() {
        return registered;
    }
}

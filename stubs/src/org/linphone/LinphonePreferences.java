/* Stand-in for Linphone's LinphonePreferences (the SIP engine can't be had here): the
 * AccountBuilder that saves the SIP account as the core's default account. STUN, ICE, push, proxy,
 * transport, AVPF and quality reporting have no use without a network and are not kept. */
package org.linphone;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneProxyConfig;

public class LinphonePreferences {
    private static final LinphonePreferences INSTANCE = new LinphonePreferences();

    public static LinphonePreferences instance() {
        return INSTANCE;
    }

    public void setStunServer(String stun) {
    }

    public void setIceEnabled(boolean enabled) {
    }

    public void setPushNotificationEnabled(boolean enable) {
    }

    public static class AccountBuilder {
        private final LinphoneCore lc;
        private String username;
        private String domain;
        private String password;

        public AccountBuilder(LinphoneCore lc) {
            this.lc = lc;
        }

        public AccountBuilder setUsername(String username) {
            this.username = username;
            return this;
        }

        public AccountBuilder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public AccountBuilder setPassword(String password) {
            this.password = password;
            return this;
        }

        public AccountBuilder setProxy(String proxy) {
            return this;
        }

        public AccountBuilder setTransport(LinphoneAddress.TransportType transport) {
            return this;
        }

        /**
         * Expiry, outbound-proxy use and realm are dropped here too, whereas Linphone's builder
         * carries them into the saved account.
         */
        public AccountBuilder setExpires(String expire) {
            return this;
        }

        public AccountBuilder setOutboundProxyEnabled(boolean enabled) {
            return this;
        }

        public AccountBuilder setAvpfEnabled(boolean enabled) {
            return this;
        }

        public AccountBuilder setAvpfRRInterval(int interval) {
            return this;
        }

        public AccountBuilder setQualityReportingCollector(String collector) {
            return this;
        }

        public AccountBuilder setQualityReportingEnabled(boolean enabled) {
            return this;
        }

        public AccountBuilder setQualityReportingInterval(int interval) {
            return this;
        }

        public AccountBuilder setRealm(String realm) {
            return this;
        }

        /** 保存为默认账号 */
        public void saveNewAccount() throws LinphoneCoreException {
            if (username == null || username.length() == 0 || domain == null || domain.length() == 0) {
                throw new LinphoneCoreException("Skipping account save: username or domain not provided");
            }
            // Linphone's builder adds the account and its credentials to the core's lists. This
            // stub only replaces the single default account, which stays unregistered until its
            // register() is called.
            lc.setDefaultProxyConfig(new LinphoneProxyConfig(new LinphoneAddress(username, domain, null), password));
        }
    }
}

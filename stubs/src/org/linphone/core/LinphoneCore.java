/* Stand-in for Linphone's org.linphone.core.LinphoneCore (the SIP engine can't be had here):
 * keeps the default account, the presence and the current call; calls are placed without a network. */
package org.linphone.core;

public class LinphoneCore {
    private LinphoneProxyConfig defaultProxyConfig;
    private LinphoneCall currentCall;
    private OnlineStatus presence;

    public synchronized LinphoneProxyConfig getDefaultProxyConfig() {
        return defaultProxyConfig;
    }

    public synchronized void setDefaultProxyConfig(LinphoneProxyConfig proxyConfig) {
        defaultProxyConfig = proxyConfig;
    }

    /** 没有声卡可校准 */
    public boolean needsEchoCalibration() {
        return false;
    }

    public synchronized void setPresenceInfo(int minutesAway, String alternativeContact, OnlineStatus status) {
        presence = status;
    }

    public synchronized OnlineStatus getPresenceInfo() {
        return presence;
    }

    /** 呼叫 sip:<number>@<已注册的域名> */
    public synchronized LinphoneCall invite(String number, String displayName) throws LinphoneCoreException {
        if (defaultProxyConfig == null || !defaultProxyConfig.isRegistered()) {
            throw new LinphoneCoreException("No registered account");
        }
        currentCall = new LinphoneCall(new LinphoneAddress(number, defaultProxyConfig.getDomain(), displayName));
        return currentCall;
    }

    public synchronized LinphoneCall getCurrentCall() {
        return currentCall;
    }

    /**
     * A call other than the current one is left untouched in this stub. Linphone's core ends
     * whichever call is passed.
     */
    public synchronized void terminateCall(LinphoneCall call) {
        if (call == currentCall) {
            currentCall = null;
        }
    }

    /** 转接：通话交给 referTo（无网络，无人接手），本端挂断 */
    public synchronized void transferCall(LinphoneCall call, String referTo) {
        terminateCall(call);
    }
}

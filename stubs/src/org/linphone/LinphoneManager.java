/* Stand-in for Linphone's LinphoneManager (the SIP engine can't be had here): holds the one
 * LinphoneCore, registers the saved account without a network (recording
 * PreferenceBean.USERLINPHONEREGISTOK) and places outgoing calls on it. */
package org.linphone;

import com.cqxb.yecall.until.PreferenceBean;
import com.cqxb.yecall.until.SettingInfo;

import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.mediastream.Log;
import org.linphone.ui.AddressType;

public class LinphoneManager {
    private static LinphoneManager instance;
    private final LinphoneCore mLc = new LinphoneCore();

    /**
     * Creates the manager on first call in this stub, unlike Linphone, which throws until the
     * manager has been created.
     */
    public static synchronized LinphoneManager getInstance() {
        if (instance == null) {
            instance = new LinphoneManager();
        }
        return instance;
    }

    public static synchronized boolean isInstanciated() {
        return instance != null;
    }

    public static LinphoneCore getLc() {
        return getInstance().mLc;
    }

    public static synchronized LinphoneCore getLcIfManagerNotDestroyedOrNull() {
        return instance == null ? null : instance.mLc;
    }

    /**
     * Only drops the instance here; Linphone also shuts down its core.
     */
    static synchronized void destroy() {
        instance = null;
    }

    /** 注册默认账号，成功后记下 USERLINPHONEREGISTOK */
    public void startLin() {
        LinphoneProxyConfig proxyConfig = mLc.getDefaultProxyConfig();
        if (proxyConfig != null && proxyConfig.register()) {
            SettingInfo.setParams(PreferenceBean.USERLINPHONEREGISTOK, proxyConfig.getIdentity().asStringUriOnly());
        }
    }

    public void newOutgoingCall(AddressType address) {
        String to = address.getText().toString();
        try {
            mLc.invite(to, address.getDisplayedName());
        } catch (LinphoneCoreException e) {
            Log.e("Cannot call ", to, ": ", e.getMessage());
        }
    }
}

/* Stand-in for Linphone's LinphoneService (the SIP engine can't be had here): the running
 * service the app finds through instance(); stopping it shuts the LinphoneManager down. */
package org.linphone;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LinphoneService extends Service {
    private static LinphoneService instance;

    public static LinphoneService instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only records the instance; unlike Linphone, this stub does not start the LinphoneManager
        // here.
        instance = this;
    }

    // 来电时打开的界面（无网络的替身收不到来电，不用记）
    public void setActivityToLaunchOnIncomingReceived(Class<? extends Activity> activity) {
    }

    /** 删除已保存的账号 */
    public void deleteOldAccount() {
        LinphoneManager.getLc().setDefaultProxyConfig(null);
    }

    @Override
    public void onDestroy() {
        instance = null;
        LinphoneManager.destroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

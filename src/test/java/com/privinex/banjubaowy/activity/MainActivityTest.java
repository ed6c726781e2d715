/*
 * Robolectric tests that start MainActivity after a login and check its four-tab host of embedded
 * activities, the broadcast that sends the app to the home screen, and the update dialog driven by
 * the test server's version answer. They also check SIP registration through Linphone and its
 * teardown when back closes the activity. Most tests get the activity through startMain, which
 * builds it from the intent the login screen starts and keeps its controller in the main field for
 * later lifecycle calls. Timers and server calls finish asynchronously, so the tests wait with
 * sleep, settle or await before asserting.
 */
package com.privinex.banjubaowy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.cqxb.yecall.until.PreferenceBean;
import com.cqxb.yecall.until.SettingInfo;
import com.privinex.banjubaowy.AppTest;
import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.utils.AppValue;

import launcher.Launcher;

import org.junit.Test;
import org.linphone.LinphoneManager;
import org.linphone.LinphoneService;
import org.linphone.core.LinphoneCore;
import org.linphone.core.OnlineStatus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Native graphics and a fixed 360x640 dp xhdpi screen let the tab test write a real, fixed-size
 * PNG snapshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest extends AppTest {
    /**
     * Controller of the most recent startMain activity; the SIP test drives pause, stop and
     * destroy through it after back finishes the activity.
     */
    private ActivityController<MainActivity> main;

    /** Logs in through LoginActivity and starts the MainActivity it asks for. */
    private MainActivity startMain() {
        // The intent MainActivity is built from is the one login() started, so whatever the login
        // screen put into it reaches the activity.
        Intent intent = shadowOf(login()).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        while (shadowOf((Activity) main.get()).getNextStartedActivity() != null) ; // 登录时的权限请求等
        return main.get();
    }

    private static TabHost tabs(MainActivity activity) {
        return activity.findViewById(R.id.myTabHost);
    }

    @Test
    public void showsFourTabsAndSwitchesBetweenTheirActivities() throws Exception {
        MainActivity activity = startMain();
        TabWidget widget = tabs(activity).getTabWidget();
        // labels and screens share indices: tab i must show labels[i] and host an instance of
        // screens[i].
        String[] labels = {"物业管理", "物业公告", "系统管理", "我的"};
        Class<?>[] screens = {IndexActivity.class, PropertyActivity.class, SystemMaActivity.class, MyActivity.class};
        assertEquals(4, widget.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(labels[i], ((TextView) widget.getChildTabViewAt(i).findViewById(R.id.title)).getText().toString());
        }
        // Visiting 1, 2, 3 and then 0 ends on the first tab, so the check below can compare it
        // with the activity created at startup.
        for (int i : new int[]{1, 2, 3, 0}) {
            widget.getChildTabViewAt(i).performClick();
            settle();
            Activity tab = activity.getLocalActivityManager().getCurrentActivity();
            assertEquals(screens[i], tab.getClass());
            // The host's current view must be the embedded activity's decor view, which proves the
            // click swapped the content and not only the selected label.
            assertSame(tab.getWindow().getDecorView(), tabs(activity).getCurrentView());
        }
        // 回到第一个标签是原来的界面，不再新建
        assertSame(activity.getLocalActivityManager().getActivity("dialer2"), activity.getLocalActivityManager().getCurrentActivity());
        // A non-empty PNG under target/screens shows the native renderer actually drew the
        // activity.
        File png = Launcher.snapshot(activity, new File("target/screens/MainActivity.png"));
        assertTrue(png.length() > 0);
    }

    @Test
    public void backMuneBroadcastSendsTheAppHome() {
        MainActivity activity = startMain();
        // An extra other than the exact value "backMune" must start nothing; only the exact value
        // leads to the home intent checked below.
        activity.sendBroadcast(new Intent("jason.broadcast.action").putExtra("backMune", "other"));
        settle();
        assertNull(shadowOf((Activity) activity).getNextStartedActivity());
        activity.sendBroadcast(new Intent("jason.broadcast.action").putExtra("backMune", "backMune"));
        settle();
        Intent home = shadowOf((Activity) activity).getNextStartedActivity();
        // ACTION_MAIN with CATEGORY_HOME is the standard intent for showing the launcher.
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void newerServerVersionOffersTheDownload() {
        // Each button gets a fresh MainActivity because clicking dismisses the dialog; cancel is
        // tried first, then update.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            MainActivity activity = startMain(); // 本机 1.0.0，服务器 V1.0.1
            // The version check runs during startup, so right after startMain the latest dialog is
            // the update offer.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("最新版本：V1.0.1", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(button).performClick();
            settle();
            assertFalse(dialog.isShowing());
            Intent download = shadowOf((Activity) activity).getNextStartedActivity();
            if (button == AlertDialog.BUTTON_NEGATIVE) { // 取消
                assertNull(download);
            } else { // 更新
                assertEquals(Intent.ACTION_VIEW, download.getAction());
                assertEquals("http://app.example/download/banjubaowy-1.0.1.apk", download.getDataString());
            }
        }
    }

    @Test
    public void sameOrOlderServerVersionShowsNothing() {
        // Equal and older server versions must both show no dialog; the version is the assertion
        // message so a failure names its case.
        for (String version : new String[]{"V1.0.0", "V0.9.9"}) {
            server.setVersion(version);
            // Clears dialogs from earlier iterations and tests so getLatestDialog reflects only
            // this startup.
            ShadowDialog.reset();
            startMain();
            assertEquals("banjubaowy", server.lastParams("/community/api/version").get("type"));
            assertNull(version, ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void registersTheSipAccountAndGoesOfflineWhenBackClosesIt() {
        sleep(600); // 前面测试的 MainActivity 的计时器都已登录过 SIP，不会再改这次的设置
        MainActivity activity = startMain();
        // The registered-address preference is empty until registration succeeds, so polling for a
        // non-empty value waits for it.
        await(() -> !"".equals(SettingInfo.getParams(PreferenceBean.USERLINPHONEREGISTOK, "")));
        assertEquals("sip:8001@sip.example:5070", SettingInfo.getParams(PreferenceBean.USERLINPHONEREGISTOK, ""));
        assertTrue(LinphoneManager.getLc().getDefaultProxyConfig().isRegistered());
        await(() -> PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(activity.getString(R.string.first_launch_suceeded_once_key), false));
        assertNotNull(LinphoneService.instance());

        // The core is kept before teardown because LinphoneManager is no longer instantiated
        // afterwards, yet its presence must still be read.
        LinphoneCore lc = LinphoneManager.getLc();
        Activity tab = activity.getLocalActivityManager().getCurrentActivity();
        tab.onBackPressed(); // 在标签页里按返回键：关掉整个 MainActivity
        assertTrue(activity.isFinishing());
        main.pause().stop().destroy(); // 系统随后销毁 finish 了的 MainActivity，标签页跟着销毁
        assertTrue(tab.isDestroyed());
        // After destroy the presence is Offline, the stored address is cleared and the service
        // instance is gone.
        assertEquals(OnlineStatus.Offline, lc.getPresenceInfo());
        assertEquals("", SettingInfo.getParams(PreferenceBean.USERLINPHONEREGISTOK, ""));
        assertNull(LinphoneService.instance());
        assertFalse(LinphoneManager.isInstanciated());
    }

    @Test
    public void withoutSipAccountNothingIsRegistered() {
        // The intent is taken from the login first, then the account is blanked, so the activity
        // starts like a login for a user without a SIP account.
        Intent intent = shadowOf(login()).getNextStartedActivity();
        SettingInfo.setLinphoneAccount(""); // 没有分配 SIP 账号的用户
        sleep(600); // 前面测试的 MainActivity 的计时器都已登录过 SIP
        LinphoneManager.getLc().setDefaultProxyConfig(null); // 前面测试注册的账号
        // Clears the address left by the previous test so the assertion below reflects only this
        // run.
        SettingInfo.setParams(PreferenceBean.USERLINPHONEREGISTOK, "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        sleep(1500); // 计时器 500 ms 后登录 SIP
        settle();
        // No proxy, no stored address and an unset first-launch flag show that registration was
        // never attempted.
        assertNull(LinphoneManager.getLc().getDefaultProxyConfig());
        assertEquals("", SettingInfo.getParams(PreferenceBean.USERLINPHONEREGISTOK, ""));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(activity.getString(R.string.first_launch_suceeded_once_key), false));
    }
}

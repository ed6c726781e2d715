package com.privinex.banjubaowy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.CallLog;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cqxb.yecall.until.PreferenceBean;
import com.cqxb.yecall.until.SettingInfo;
import com.privinex.banjubaowy.AppTest;
import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.activity.SystemMaActivity;
import com.privinex.banjubaowy.view.KeyboardView;

import org.junit.Before;
import org.junit.Test;
import org.linphone.InCallActivity;
import org.linphone.LinphoneActivity;
import org.linphone.LinphoneManager;
import org.linphone.LinphonePreferences;
import org.linphone.core.LinphoneCore;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 门禁：系统管理的门禁一栏打开拨号盘，拨号、呼叫门口机 */
public class LinphoneFragmentTest extends AppTest {

    /** 手机通话记录：门口机 8002 */
    public static class CallLogProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query answers this one row, whatever the selection, so the name lookup for
            // 8002 yields 一号门.
            MatrixCursor cursor = new MatrixCursor(new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER});
            cursor.addRow(new Object[]{"一号门", "8002"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final LinphoneCore lc = LinphoneManager.getLc();

    @Before
    public void setUp() {
        // The core comes from LinphoneManager and is shared by all tests, so a call left over from
        // an earlier test is ended first; the getCurrentCall assertions depend on it.
        lc.terminateCall(lc.getCurrentCall());
        // Registered under the call log authority, so the app's contact-name lookups reach this
        // stub instead of the device log.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
    }

    /** 登录，再像 MainActivity 那样注册 SIP 账号（域名 = SIP 地址:端口） */
    private void loginAndRegister() throws Exception {
        login();
        // Login finishes asynchronously; the SIP settings are read only after the login flag is
        // stored.
        await(() -> !"".equals(SettingInfo.getParams(PreferenceBean.LOGINFLAG, "")));
        new LinphonePreferences.AccountBuilder(lc).setUsername(SettingInfo.getLinphoneAccount())
                .setDomain(SettingInfo.getParams(PreferenceBean.USERLINPHONEIP, "") + ":"
                        + SettingInfo.getParams(PreferenceBean.USERLINPHONEPORT, ""))
                .setPassword(SettingInfo.getLinphonePassword()).saveNewAccount();
        LinphoneManager.getInstance().startLin();
    }

    /** 系统管理 → 门禁 */
    private LinphoneActivity openDialer() {
        // Drops activities started earlier, such as by login, so the next started activity read is
        // the one the 门禁 click opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SystemMaActivity system = Robolectric.buildActivity(SystemMaActivity.class).setup().get();
        system.findViewById(R.id.tv_entrance_guard).performClick();
        Intent intent = shadowOf(system).getNextStartedActivity();
        assertEquals(LinphoneActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LinphoneActivity.class, intent).setup().get();
    }

    private void dial(Activity activity, String keys) {
        KeyboardView keyboard = activity.findViewById(R.id.keyboard);
        GridView grid = keyboard.getGridView();
        for (char key : keys.toCharArray()) {
            // The key's index in the keyboard list is also its grid position; a character not on
            // the keyboard gives -1.
            int i = keyboard.getList().indexOf(String.valueOf(key));
            grid.performItemClick(grid.getChildAt(i), i, i);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 呼叫；打开通话界面的线程启动后返回它的 Intent */
    private Intent callAndOpen(Activity dialer) {
        dialer.findViewById(R.id.ll_call).performClick();
        // The call screen is started from another thread, so this polls with peek, which leaves
        // the intent in place, and then takes it with get.
        await(() -> shadowOf(dialer).peekNextStartedActivity() != null);
        return shadowOf(dialer).getNextStartedActivity();
    }

    @Test
    public void keysBuildTheNumberDeleteRemovesTheLastAndBackCloses() throws Exception {
        loginAndRegister();
        LinphoneActivity dialer = openDialer();
        dial(dialer, "80*0#");
        assertEquals("80*0#", text(dialer, R.id.et_phone));
        assertEquals("80*0#", text(dialer, R.id.tv_phone));
        // Two deletes remove "#" and then "0".
        dialer.findViewById(R.id.ll_delete).performClick();
        dialer.findViewById(R.id.ll_delete).performClick();
        assertEquals("80*", text(dialer, R.id.et_phone));
        assertEquals("80*", text(dialer, R.id.tv_phone));
        dialer.findViewById(R.id.rl_finish).performClick();
        assertTrue(dialer.isFinishing());
    }

    @Test
    public void callPlacesTheTypedNumberAndShowsItInTheCallScreen() throws Exception {
        loginAndRegister();
        LinphoneActivity dialer = openDialer();
        dial(dialer, "8002");
        Intent intent = callAndOpen(dialer);

        // The typed number becomes the user part of the SIP address, with the registered domain
        // after "@".
        assertEquals("sip:8002@sip.example:5070", lc.getCurrentCall().getRemoteAddress().asStringUriOnly());
        assertEquals("一号门", SettingInfo.getParams(PreferenceBean.CALLNAME, ""));
        assertEquals("8002", SettingInfo.getParams(PreferenceBean.CALLPHONE, ""));
        // Four digits is under eleven, so it counts as a private number.
        assertEquals("私人号码", SettingInfo.getParams(PreferenceBean.CALLPOSITION, ""));
        // Both number fields are cleared once the call is placed.
        assertEquals("", text(dialer, R.id.et_phone));
        assertEquals("", text(dialer, R.id.tv_phone));

        assertEquals(InCallActivity.class.getName(), intent.getComponent().getClassName());
        InCallActivity inCall = Robolectric.buildActivity(InCallActivity.class, intent).setup().get();
        // The call screen's root children are, in order, the name, the remote address and the
        // hang-up control.
        ViewGroup screen = (ViewGroup) ((ViewGroup) inCall.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("一号门", ((TextView) screen.getChildAt(0)).getText().toString());
        assertEquals("sip:8002@sip.example:5070", ((TextView) screen.getChildAt(1)).getText().toString());
        screen.getChildAt(2).performClick(); // 挂断
        assertNull(lc.getCurrentCall());
        assertTrue(inCall.isFinishing());
    }

    /** 不到10位的号码加呼叫前缀（已带前缀的不再加），11位以内是私人号码，超过11位是企业号 */
    @Test
    public void shortNumbersGetTheCallPrefixLongOnesAreCompanyNumbers() throws Exception {
        loginAndRegister();
        SettingInfo.setParams(PreferenceBean.CALLPROYX, "9");
        LinphoneActivity dialer = openDialer();
        // "8002" gets the "9" prefix; "98002" already starts with it and stays as is; 11 digits
        // get no prefix and are still private; 12 digits are a company number.
        String[][] cases = {{"8002", "98002", "私人号码"}, {"98002", "98002", "私人号码"},
                {"13900139000", "13900139000", "私人号码"}, {"023880020001", "023880020001", "企业号"}};
        // Each case is typed from an empty field because placing a call clears it, and callAndOpen
        // consumes each started intent, so the next wait sees a fresh one.
        for (String[] c : cases) {
            dial(dialer, c[0]);
            callAndOpen(dialer);
            assertEquals("sip:" + c[1] + "@sip.example:5070", lc.getCurrentCall().getRemoteAddress().asStringUriOnly());
            assertEquals(c[1], SettingInfo.getParams(PreferenceBean.CALLPHONE, ""));
            assertEquals(c[2], SettingInfo.getParams(PreferenceBean.CALLPOSITION, ""));
        }
    }

    @Test
    public void noNetworkWarnsAndPlacesNoCall() throws Exception {
        loginAndRegister();
        LinphoneActivity dialer = openDialer();
        ConnectivityManager cm = (ConnectivityManager) dialer.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network means no connection, so the call button must only warn.
        shadowOf(cm).setActiveNetworkInfo(null);
        dial(dialer, "8002");
        dialer.findViewById(R.id.ll_call).performClick();
        assertNull(lc.getCurrentCall());
        assertEquals("请检查网络连接！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dialer).getNextStartedActivity());
    }

    @Test
    public void notLoggedInPlacesNoCall() throws Exception {
        loginAndRegister();
        // A failed login after a good one must leave the app unable to place calls.
        login("13800138000", "wrong-pwd");
        await(() -> ShadowDialog.getLatestDialog() != null); // 密码错误
        LinphoneActivity dialer = openDialer();
        dial(dialer, "8002");
        dialer.findViewById(R.id.ll_call).performClick();
        assertNull(lc.getCurrentCall());
        assertNull(shadowOf(dialer).getNextStartedActivity());
    }
}

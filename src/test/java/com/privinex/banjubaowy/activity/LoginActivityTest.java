/*
 * Tests the login screen against the test server. It covers the input checks, a successful login
 * and what it stores, and the server's refusal and outage. It also covers the saved login that
 * goes straight on, the location sent with the request, the remembered password, and the
 * session-expiry path that logs out. Location permission is granted before every test, and the
 * static AppValue.pwd is cleared after each test.
 */
package com.privinex.banjubaowy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cqxb.until.ACache;
import com.privinex.banjubaowy.R;

import com.privinex.banjubaowy.AppTest;
import com.cqxb.yecall.until.PreferenceBean;
import com.cqxb.yecall.until.SettingInfo;
import com.privinex.banjubaowy.utils.AppValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    /** The phone has given the app its location permission, so the login screen asks for nothing. */
    @Before
    public void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void forgetRememberedPassword() {
        // A static field outlives the test, so a remembered password would otherwise reach the
        // next one.
        AppValue.pwd = "";
    }

    @Test
    public void loginChecksPhoneAndPasswordLength() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_phone);
        EditText pwd = activity.findViewById(R.id.et_pwd);

        // Checks run phone first, then password, then its length; each click stops at the first
        // failure and shows only that toast.
        phone.setText("");
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        phone.setText("13800000001");
        pwd.setText("");
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // Five characters, one short of the minimum of 6.
        pwd.setText("12345");
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals("密码不小于6位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rightPasswordSavesTheSessionAndStartsMain() {
        // The base class's login() with its default account; the asserts then read back what a
        // successful login stored in settings, AppValue and the cache.
        LoginActivity activity = login();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("true", SettingInfo.getParams(PreferenceBean.LOGINFLAG, ""));
        assertEquals("8001", SettingInfo.getLinphoneAccount());
        assertTrue(AppValue.online);
        assertFalse(AppValue.token.isEmpty());
        // The token kept in memory and the one written to the cache must match.
        assertEquals(AppValue.token, ACache.get(activity).getAsString("token"));
        assertEquals("王经理", ACache.get(activity).getAsString("getUserPhone"));
    }

    @Test
    public void wrongPasswordShowsTheServerMessageInTheOkDialog() {
        // A wrong password puts the server's message in the dialog's tips view, and OK only closes
        // the dialog.
        LoginActivity activity = login("13800138000", "000000");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("账号或密码错误", ((TextView) dialog.findViewById(R.id.tips)).getText().toString());
        dialog.findViewById(R.id.ok_but).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Nothing marks the user as logged in.
        assertEquals("", SettingInfo.getParams(PreferenceBean.LOGINFLAG, ""));
    }

    @Test
    public void serverDownShowsServerError() {
        // With the server stopped, login fails with the server-error toast and no next screen.
        server.stop();
        LoginActivity activity = login();
        assertEquals("服务器异常!请稍后再试!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void savedLoginGoesOnToMainByItself() {
        // After one login the flag stays set, so a fresh login screen starts MainActivity by
        // itself.
        login();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLocationThePhoneKnowsReachesTheServer() {
        // Gives the GPS provider a known last location, which the login request is expected to
        // read.
        ShadowLocationManager locations = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(29.56);
        here.setLongitude(106.55);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        login();
        // Coordinates reach the server as decimal strings: longitude 106.55 and latitude 29.56.
        assertEquals("106.55", server.lastParams("/community/login").get("longitude"));
        assertEquals("29.56", server.lastParams("/community/login").get("latitude"));
    }

    @Test
    public void rememberedPasswordIsCheckedKeptAndShownAgain() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText pwd = activity.findViewById(R.id.et_pwd);
        pwd.setText("");
        // Remembering uses the same checks as logging in, and a failed check stores nothing.
        activity.findViewById(R.id.tv_remember_pwd).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        pwd.setText("123");
        activity.findViewById(R.id.tv_remember_pwd).performClick();
        assertEquals("密码不小于6位", ShadowToast.getTextOfLatestToast());
        assertNull(ACache.get(activity).getAsString("pwd"));

        pwd.setText("654321");
        // Six characters pass, so the password is cached and a new login screen fills it in.
        activity.findViewById(R.id.tv_remember_pwd).performClick();
        assertEquals("654321", ACache.get(activity).getAsString("pwd"));
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("654321", ((EditText) again.findViewById(R.id.et_pwd)).getText().toString());
    }

    @Test
    public void expiredSessionLogsOutAndReturnsToLogin() {
        login();
        // Clears the start left by the login, so the next started activity read below is the one
        // the expiry causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A token the server does not accept makes the next request report an expired session.
        AppValue.token = "expired";
        LocationListActivity parks = Robolectric.buildActivity(LocationListActivity.class).setup().get();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("会话过期,请重新登录", ((TextView) dialog.findViewById(R.id.tips)).getText().toString());

        // Confirming the dialog starts LoginActivity and empties the login flag, the stored
        // address and the account settings.
        dialog.findViewById(R.id.ok_but).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(parks).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SettingInfo.getParams(PreferenceBean.LOGINFLAG, "true"));
        assertEquals("", SettingInfo.getParams(PreferenceBean.USERLINPHONEIP, "x"));
        assertEquals("", SettingInfo.getLinphoneAccount());
        assertEquals("", SettingInfo.getLinphonePassword());
        // With the flag emptied, a new login screen stays where it is instead of moving on.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}

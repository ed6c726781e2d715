/*
 * Exercises the forgotten-password screen as it is reached from the login screen: asking for a
 * code, the countdown on the code button, the form checks and the server's refusals. open() starts
 * LoginActivity, clicks its forgotten-password link and builds ForgetPwdActivity from the intent
 * started for a result. It keeps login and started so a test can hand the result back. Success is
 * proved by logging in with the new password through the base class's login(), and by the old
 * password being refused.
 */
package com.privinex.banjubaowy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privinex.banjubaowy.AppTest;
import com.privinex.banjubaowy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ForgetPwdActivityTest extends AppTest {
    private static final String PHONE = "13900139000";

    /**
     * Set by each open() call and read later in the same test to deliver the result to this login
     * screen.
     */
    private LoginActivity login;
    private IntentForResult started;

    /** Opens 忘记密码 from the login screen, as a person does. */
    private ForgetPwdActivity open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        started = shadowOf(login).getNextStartedActivityForResult();
        return Robolectric.buildActivity(ForgetPwdActivity.class, started.intent).setup().get();
    }

    /**
     * Sets all three fields before pressing OK, so each call replaces whatever the previous
     * attempt left.
     */
    private static void fill(Activity activity, String phone, String code, String pwd) {
        ((EditText) activity.findViewById(R.id.editTextPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.edi_sryzm)).setText(code);
        ((EditText) activity.findViewById(R.id.editTextPwd)).setText(pwd);
        activity.findViewById(R.id.buttonOK).performClick();
    }

    @Test
    public void rightCodeChangesThePasswordAndReturnsThePhone() {
        ForgetPwdActivity forget = open();
        ((EditText) forget.findViewById(R.id.editTextPhone)).setText(PHONE);
        Button getCode = forget.findViewById(R.id.getCodeyz);
        getCode.performClick();
        settle();
        // The button shows the seconds left, starting at 30, and cannot be clicked while it counts
        // down.
        assertEquals("30", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        // The code the server sent to this phone, read from the test server.
        String code = server.sentCode(PHONE);

        fill(forget, PHONE, code, "11&22+=33"); // 表单里有特殊含义的字符原样送到
        settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
        // Passes the activity's result back to the login screen through the request intent, which
        // fills the phone field there.
        shadowOf(login).receiveResult(started.intent, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_phone)).getText().toString());

        // The old password is now refused and the new one, special characters included, logs in.
        login(PHONE, "654321");
        assertEquals("账号或密码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tips)).getText().toString());
        LoginActivity again = login(PHONE, "11&22+=33");
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void codeCountdownEndsWithRetry() {
        ForgetPwdActivity forget = open();
        ((EditText) forget.findViewById(R.id.editTextPhone)).setText(PHONE);
        Button getCode = forget.findViewById(R.id.getCodeyz);
        getCode.performClick();
        settle();
        // After 10.5 s ten whole seconds have passed, so 30 − 10 = 20 is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        assertEquals("20", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        // At 30.5 s in total the countdown is over and the button can be clicked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("重新获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());
    }

    @Test
    public void checksAndServerRefusalsShowTheirToasts() {
        ForgetPwdActivity forget = open();
        ((EditText) forget.findViewById(R.id.editTextPhone)).setText("1380013");
        forget.findViewById(R.id.getCodeyz).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) forget.findViewById(R.id.editTextPhone)).setText("13700137000");
        forget.findViewById(R.id.getCodeyz).performClick();
        settle();
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());

        // Checks run in the order phone, code, password, length, and the first one that fails sets
        // the toast; "12345" has 5 characters, below the 6 required.
        fill(forget, "", "", "");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        fill(forget, PHONE, "", "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        fill(forget, PHONE, "123456", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        fill(forget, PHONE, "123456", "12345");
        assertEquals("密码不小于6位", ShadowToast.getTextOfLatestToast());

        // A wrong code leaves the screen open and the password unchanged, as the successful login
        // with 654321 shows.
        fill(forget, PHONE, "000000", "112233");
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
        LoginActivity unchanged = login(PHONE, "654321");
        assertEquals(MainActivity.class.getName(), shadowOf(unchanged).getNextStartedActivity().getComponent().getClassName());

        // When the server is stopped the failure is shown in a dialog's standard message view, not
        // in a toast.
        server.stop();
        fill(forget, PHONE, "000000", "112233");
        settle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("网络连接失败，请检查网络", message.getText().toString());
    }

    @Test
    public void passwordBoxShowsAndHidesThePassword() {
        ForgetPwdActivity forget = open();
        EditText pwd = forget.findViewById(R.id.editTextPwd);
        pwd.setText("112233");
        // The first click shows the text and moves the cursor to its end, 6 for "112233"; the
        // second click hides it again.
        forget.findViewById(R.id.login_psd_status1).performClick();
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(6, pwd.getSelectionStart());
        forget.findViewById(R.id.login_psd_status1).performClick();
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}

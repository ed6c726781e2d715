package com.privinex.banjubaowy.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.privinex.banjubaowy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void loginChecksPhoneAndPasswordLength() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_phone);
        EditText pwd = activity.findViewById(R.id.et_pwd);

        phone.setText("");
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        phone.setText("13800000001");
        pwd.setText("");
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        pwd.setText("12345");
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals("密码不小于6位", ShadowToast.getTextOfLatestToast());
    }
}

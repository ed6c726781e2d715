/*
 * Lets a user reset a forgotten password on a layout shared with registration. The phone field
 * must match an 11-digit mobile pattern before anything is sent. A verification code is requested
 * by GET while a 30-second countdown on the code button blocks repeat requests, and the code plus
 * new password are then sent by POST. Both network calls hand their replies back through a Handler
 * whose message bundle carries the response body, which Json turns into a bean with a success flag
 * and a message. On success the activity returns RESULT_OK with the phone number and finishes.
 */
package com.privinex.banjubaowy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cqxb.yecall.until.T;
import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.base.BaseActivity;
import com.privinex.banjubaowy.beans.BaseYzmOK;
import com.privinex.banjubaowy.beans.BeanXg;
import com.privinex.banjubaowy.net.Client;
import com.privinex.banjubaowy.net.Json;
import com.privinex.banjubaowy.utils.ToastUtils;
import com.privinex.banjubaowy.utils.Utils;

public class ForgetPwdActivity extends BaseActivity {


    private RelativeLayout mRl_top;
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private EditText mEditTextPhone;
    private EditText mEdi_sryzm;
    private Button mGetCodeyz;
    private EditText mEditTextPwd;
    private CheckBox mLogin_psd_status1;
    private TextView mButtonOK;


    @Override
    protected int getLayoutId() {
        // Reuses the registration layout; initData below retitles it and relabels the confirm
        // button.
        return R.layout.activity_register;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_top = (RelativeLayout) findViewById(R.id.rl_top);
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mEditTextPhone = (EditText) findViewById(R.id.editTextPhone);
        mEdi_sryzm = (EditText) findViewById(R.id.edi_sryzm);
        mGetCodeyz = (Button) findViewById(R.id.getCodeyz);
        mEditTextPwd = (EditText) findViewById(R.id.editTextPwd);
        mLogin_psd_status1 = (CheckBox) findViewById(R.id.login_psd_status1);
        mButtonOK = (TextView) findViewById(R.id.buttonOK);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mGetCodeyz.setOnClickListener(this);
        mButtonOK.setOnClickListener(this);
        mLogin_psd_status1.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTv_title.setText("忘记密码");
        mButtonOK.setText("确定");
    }

    /**
     * Runs on the main thread and schedules the countdown runnable; both posting and removing that
     * runnable go through this one instance.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {

            } else {

            }

        }
    };

    /**
     * Seconds left on the code button. It is reset to 31 at the end of a countdown because the
     * decrement that follows leaves 30 ready for the next one.
     */
    private int time = 30;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mGetCodeyz.setText(time + "");
            mGetCodeyz.setClickable(false);
            // Reschedules itself before the end check, so on the last tick removeCallbacks below
            // cancels this just-posted run and the loop stops.
            handler.postDelayed(this, 1000);
            // Starting from 30, the button shows 30, 29 and so on down to 0, about a second apart.
            // On the tick that shows 0 the button is re-enabled and relabelled.
            if (time <= 0) {
                time = 31;
                mGetCodeyz.setClickable(true);
                mGetCodeyz.setText(getResources().getString(R.string.login_dlu_cxhqyzm));
                handler.removeCallbacks(runnable);
            }
            time--;
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.getCodeyz://获取验证码
                boolean isMobile = isMobileNO(mEditTextPhone.getText().toString());
                //判断账号是否为符合标准的手机号
                if (isMobile != true) {
                    T.show(getApplicationContext(), getResources().getString(R.string.ToastUtils_zqsjh), Toast.LENGTH_LONG);
                    return;
                }
                //在计时时间内就不能执行验证码获取
                mGetCodeyz.setText(time + "");
                mGetCodeyz.setClickable(false);   //设置不能点击
                // The countdown starts before the request is sent, so it runs whether or not the
                // code request succeeds.
                handler.postDelayed(runnable, 0);    //开始倒计时
                logzhuceyz(mEditTextPhone.getText().toString());
                break;
            case R.id.buttonOK://确认修改
                regsitOk();
                break;
            case R.id.login_psd_status1://密码开关
                passwordStatus();
                break;
        }
    }

    /**
     * 获取修改密码验证码
     */
    private void logzhuceyz(String puhon) {
        // Sends the phone number as the account query parameter; the reply body arrives in the
        // message bundle under "get".
        Client.sendGet("http://app.service.example/community/api/validate/forgetpass", "account=" + puhon, new Handler(message -> {
            String s = message.getData().getString("get");
            BaseYzmOK baseYzmOK = (BaseYzmOK) Json.toObject(s, BaseYzmOK.class);
            // A null bean means the body could not be parsed into BaseYzmOK, and a bean with
            // success false shows the server's message. Returning false leaves the message to the
            // Handler's own handleMessage.
            if (baseYzmOK == null) {
                ToastUtils.showToast(this, "数据异常");
                return false;
            } else {
                if (!baseYzmOK.isSuccess()) {
                    ToastUtils.showToast(this, baseYzmOK.getMessage());
                    return false;
                }
            }
            return false;
        }));
    }

    /**
     * 设置密码显示开关并将光标移到最后
     */
    private void passwordStatus() {
        boolean isPasswordVis = false;
        if (mLogin_psd_status1.isChecked()) {
            isPasswordVis = true;
        }
        // Checked shows the password as plain text; unchecked masks it again.
        if (isPasswordVis) {
            mEditTextPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mEditTextPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // The cursor is placed after the last character so typing continues at the end. The cast
        // holds because an EditText's text is editable and therefore spannable.
        CharSequence text = mEditTextPwd.getText();
        if (text != null) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * 校验输入后提交修改密码
     */
    public void regsitOk() {
        //判断账号是否为符合标准的手机号
        boolean isMobile = isMobileNO(mEditTextPhone.getText().toString());
        // Checks run in order, and the first failure shows a toast and returns. The phone must
        // match the mobile pattern, be non-empty and have 11 characters; the code must be
        // non-empty; the password must be non-empty and at least 6 characters.
        if (isMobile != true) {
            T.show(getApplicationContext(), getResources().getString(R.string.ToastUtils_zqsjh), Toast.LENGTH_LONG);
            return;
        }
        if (mEditTextPhone.getText().toString().length() <= 0) {
            T.show(getApplicationContext(), getResources().getString(R.string.ToastUtils_qsrzh), Toast.LENGTH_LONG);
            return;
        }
        if (mEditTextPhone.getText().toString().length() != 11) {
            T.show(getApplicationContext(), getResources().getString(R.string.ToastUtils_yzleng), Toast.LENGTH_SHORT);
            return;
        }
        if (mEdi_sryzm.getText().toString().length() <= 0) {
            T.show(getApplicationContext(), getResources().getString(R.string.ToastUtils_qsryzm), Toast.LENGTH_LONG);
            return;
        }
        if (mEditTextPwd.getText().toString().length() <= 0) {
            T.show(getApplicationContext(), getResources().getString(R.string.login_dlu_password), Toast.LENGTH_LONG);
            return;
        }
        // For example, a 5-character password stops here while a 6-character one passes.
        if (mEditTextPwd.getText().toString().length() < 6) {
            T.show(getApplicationContext(), getResources().getString(R.string.ToastUtils_password), Toast.LENGTH_LONG);
            return;
        }
        // Only input that passed every check above reaches the server.
        logwj(mEditTextPhone.getText().toString(),mEdi_sryzm.getText().toString(),mEditTextPwd.getText().toString());
    }

    /**
     * 忘记密码提交
     */
    private void logwj(String phone,String yzm,String pws) {
        // Posts account, code and new password as a form body, with the code and password passed
        // through Utils.encodeParam; the reply arrives under "post".
        Client.sendPost("http://app.service.example/community/forgetPass", "account=" + phone+"&code="+Utils.encodeParam(yzm)+"&pass="+Utils.encodeParam(pws), new Handler(message -> {
            String s = message.getData().getString("post");
            BeanXg beanXg = (BeanXg) Json.toObject(s, BeanXg.class);
            // An unparseable reply shows the network error dialog rather than a toast.
            if (beanXg == null) {
                Utils.showNetErrorDialog(this);
            } else {
                if (!beanXg.isSuccess()) {
                    ToastUtils.showToast(this, beanXg.getMessage());
                    return false;
                } else {
                    // The caller receives the phone number under "phone" together with RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("phone",mEditTextPhone.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                    ToastUtils.showToast(this, getResources().getString(R.string.my_content_xgcg));
                }
            }

            return false;
        }));
    }

    /**
     * 判断电话号码是否符合要求
     *
     * @param phoneNumber 电话
     */
    private boolean isMobileNO(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            // matches requires the whole string to fit: a 1, a digit from 1 to 9, then nine more
            // digits, 11 in all. An 11-digit string starting with 10 fails, and so does any
            // 12-digit one. Null or empty input is rejected first by TextUtils.isEmpty.
            if (phoneNumber.matches("[1][1-9]\\d{9}")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}

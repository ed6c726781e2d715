/*
 * Signs a user in to the community service and, when a login has already completed, opens the main
 * screen straight away. initData fills the form from stored preferences and caches the device's
 * last known location. A tap on the confirm control stores the typed credentials, then userLogin
 * posts them with device, push and location fields. The response handler either takes a token-only
 * path or has saveData store the profile, SIP credentials and cell details before MainActivity
 * starts. Saved preferences, the ACache store and static AppValue fields are shared state with the
 * rest of the app.
 */
package com.privinex.banjubaowy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cqxb.until.ACache;
import com.cqxb.yecall.t9search.model.Contacts;
import com.cqxb.yecall.until.BaseUntil;
import com.cqxb.yecall.until.ContactBase;
import com.cqxb.yecall.until.PreferenceBean;
import com.cqxb.yecall.until.SettingInfo;
import com.google.gson.Gson;
import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.base.BaseActivity;
import com.privinex.banjubaowy.base.BaseApplication;
import com.privinex.banjubaowy.beans.BaseLogin;
import com.privinex.banjubaowy.beans.LocationBeans;
import com.privinex.banjubaowy.beans.LoginBean;
import com.privinex.banjubaowy.net.Client;
import com.privinex.banjubaowy.net.Json;
import com.privinex.banjubaowy.utils.AppValue;
import com.privinex.banjubaowy.utils.CacheDataUtils;
import com.privinex.banjubaowy.utils.ShareOption;
import com.privinex.banjubaowy.utils.ToastUtils;
import com.privinex.banjubaowy.utils.Utils;

import java.util.List;

public class LoginActivity extends BaseActivity {
    LoginBean.DataBean dataBean;
    private EditText mEt_phone;
    private EditText mEt_pwd;
    private TextView mTv_remember_pwd;
    private TextView mTv_forget_pwd;
    private android.widget.TextView mTv_sure;
    /**
     * Equals RESULT_OK, so onActivityResult only accepts a successful return from the
     * forgot-password screen.
     */
    final int RESULT_CODE = RESULT_OK;
    /**
     * Request code passed to startActivityForResult for ForgetPwdActivity and matched again in
     * onActivityResult.
     */
    final int REQUEST_CODE = 1;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mEt_phone = (EditText) findViewById(R.id.et_phone);
        mEt_pwd = (EditText) findViewById(R.id.et_pwd);
        mTv_remember_pwd = (TextView) findViewById(R.id.tv_remember_pwd);
        mTv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        mTv_sure = (TextView) findViewById(R.id.tv_sure);

    }

    @Override
    protected void setListeners() {
        mTv_remember_pwd.setOnClickListener(this);
        mTv_forget_pwd.setOnClickListener(this);
        mTv_sure.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both singletons are given the application context before any SettingInfo read below.
        BaseApplication.instanceContext(getApplicationContext());
        SettingInfo.init(getApplicationContext());
        mEt_phone.setText(SettingInfo.getParams(PreferenceBean.USERACCOUNT, ""));
        mEt_pwd.setText(SettingInfo.getParams(PreferenceBean.USERPWD, ""));

        String _phone = BaseUntil.stringNoNull(SettingInfo.getParams(PreferenceBean.USERACCOUNT, ""));
        String _pwd = BaseUntil.stringNoNull(SettingInfo.getParams(PreferenceBean.USERPWD, ""));
        String imIp = BaseUntil.stringNoNull(SettingInfo.getParams(PreferenceBean.USERLINPHONEIP, ""));
        String imPort = BaseUntil.stringNoNull(SettingInfo.getParams(PreferenceBean.USERLINPHONEPORT, ""));
        String imName = BaseUntil.stringNoNull(SettingInfo.getParams(PreferenceBean.USERLINPHONEACCOUNT, ""));
        String imPwd = BaseUntil.stringNoNull(SettingInfo.getParams(PreferenceBean.USERLINPHONEPWD, ""));
        // LOGINFLAG is cleared on every login attempt and set to "true" only in saveData, so it is
        // non-empty only after a login that reached saveData.
        String LOGINFLAG = BaseUntil.stringNoNull(SettingInfo.getParams(PreferenceBean.LOGINFLAG, ""));
        Log.i("", "LOGINFLAG=[" + LOGINFLAG + "]");
        // Auto-login needs all seven stored values to be non-empty: the four SIP values, account,
        // password and the flag. MainActivity is started, but this activity is not finished and
        // continues initialising.
        if (!"".equals(imIp) && !"".equals(imPort) &&
                !"".equals(imName) && !"".equals(imPwd)) {
            if (!"".equals(_phone) && !"".equals(_pwd) && !"".equals(LOGINFLAG)) {
                startActivity(new Intent(this, MainActivity.class));
            }
        }

        // Refreshes the cached last known location, which userLogin reads back later through
        // getLocation.
        inviewSdk();
        // A password kept in AppValue.pwd by the remember control overrides the stored preference
        // value.
        if (!Utils.isEmpty(AppValue.pwd)) {
            mEt_pwd.setText(AppValue.pwd);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_remember_pwd:
                // The empty check reads the raw text, but the value saved below is trimmed. A
                // password of spaces passes both checks here and is saved as an empty string.
                if ("".equals(mEt_pwd.getText().toString())) {
                    ToastUtils.showToast(this, "请输入密码");
                    return;
                }
                if (mEt_pwd.getText().length() < 6) {
                    ToastUtils.showToast(this, "密码不小于6位");
                    return;
                }
                //保存密码：
                ACache.get(LoginActivity.this).put("pwd", mEt_pwd.getText().toString().trim(), 60 * 60 * 24 * 6);
                // Kept in memory as well, so initData can restore it the next time this activity
                // is created in the same process.
                AppValue.pwd = mEt_pwd.getText().toString().trim();
                break;
            case R.id.tv_forget_pwd:
                // The result carries a "phone" extra that onActivityResult writes into the phone
                // field.
                startActivityForResult(new Intent(this, ForgetPwdActivity.class), REQUEST_CODE);
                break;
            case R.id.tv_sure:
                // These checks use the untrimmed text, and the password must be at least six
                // characters. For example, "12345" is rejected and "123456" passes.
                if ("".equals(mEt_phone.getText().toString())) {
                    ToastUtils.showToast(this, "请输入手机号");
                    return;
                }
                if ("".equals(mEt_pwd.getText().toString())) {
                    ToastUtils.showToast(this, "请输入密码");
                    return;
                }
                if (mEt_pwd.getText().length() < 6) {
                    ToastUtils.showToast(this, "密码不小于6位");
                    return;
                }
                //保存用户信息
                SettingInfo.setParams(PreferenceBean.USERACCOUNT, mEt_phone.getText().toString());
                SettingInfo.setParams(PreferenceBean.USERPWD, mEt_pwd.getText().toString());
                // Clearing the flag stops initData from auto-logging in until this attempt reaches
                // saveData.
                SettingInfo.setParams(PreferenceBean.LOGINFLAG, "");
                userLogin(mEt_phone.getText().toString(), mEt_pwd.getText().toString());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_CODE) {
                // Only read when the result is RESULT_OK, so a cancelled forgot-password flow
                // leaves the field unchanged.
                String phone = data.getStringExtra("phone");
                mEt_phone.setText(phone);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void userLogin(final String account, final String password) {
        // Loads weidu and jingdu from the cached JSON. If nothing is cached, both stay null and
        // Java string concatenation sends the text "null".
        getLocation();
        // Only account and password go through Utils.encodeParam; the device fields and
        // coordinates are appended as they are.
        String content = "account=" + Utils.encodeParam(account) + "&password=" + Utils.encodeParam(password) + "&verifycode=" + ""
                + "&validate=" + "" + "&deviceType=" + AppValue.PHONE_Model
                + "&mac=" + AppValue.PHONE_MAC + "&packageName=" + AppValue.PACKAGE_NAME
                + "&longitude=" + jingdu + "&latitude=" + weidu;
        Log.e("测试++++++", AppValue.PHONE_Brand + "======" + AppValue.PHONE_Model + "======" + AppValue.PHONE_MAC + "========" + jingdu + "========" + weidu);

        // The brand comparison is exact and case-sensitive. For example, "HONOR" sends the HUAWEI
        // registration id with type 2, "Xiaomi" sends the MI id with type 3, and any other brand
        // sends RegId with type 0.
        if ("HONOR".equals(AppValue.PHONE_Brand)) {//华为
            content = content + "&deviceId=" + AppValue.HUAWEI_RegId + "&type=2";
        } else if ("Xiaomi".equals(AppValue.PHONE_Brand)) {//小米
            content = content + "&deviceId=" + AppValue.MI_RegId + "&type=3";
        } else {// 其他
            content = content + "&deviceId=" + AppValue.RegId + "&type=0";
        }
        Client.sendPost("http://app.example/community/login", content, new Handler(msg -> {
            // The handler runs on the thread that created the Handler and reads the response body
            // from the "post" key of the message data.
            BaseLogin bases = (BaseLogin) Json.toObject(msg.getData().getString("post"), BaseLogin.class);
            // A response that does not parse to a BaseLogin returns early, so AppValue.online is
            // left untouched in that case.
            if (bases == null) {
                Toast.makeText(LoginActivity.this, "服务器异常!请稍后再试!", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                if (bases.isSuccess() == false) {
                    Utils.showOkDialog(LoginActivity.this, bases.getMessage());
                } else {
                    // 切换账号登录单独处理
                    ACache mAcache = ACache.get(this);
                    // The account saved by the last full login is compared with the one just used.
                    // On a different account, the whole ACache is cleared, including the
                    // remembered "pwd" entry.
                    String savedAccount = mAcache.getAsString("phone");
                    if (savedAccount != null && !savedAccount.equals(account)) {
                        mAcache.clear();
                    }

                    // For this code value, getData is treated as the token, and the profile and
                    // SIP fields are not stored. The main screen opens without setting LOGINFLAG,
                    // so the next launch does not auto-login.
                    if (bases.getCode().equals("2365")) {
                        AppValue.token = bases.getData();
                        mAcache.put("token", AppValue.token, 60 * 60 * 24 * 6);
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                        AppValue.TextName = mEt_phone.getText().toString();
                    } else {
                        saveData(bases);
                        // 保存上次的登录状态
                        ShareOption.writerString("LOGIN_STATE", account + ":" + password, this);
                    }
                }
            }

            // Reached both on success and on a failure reported by the server.
            AppValue.online = true;
            return false;
        }));
    }

    private void saveData(BaseLogin bases) {
        if (bases != null) {
            ACache mAcache = ACache.get(this);

            // Display name falls back to the phone number when the user name is null. Any
            // exception in that fallback is swallowed, which leaves TextName unchanged.
            if (bases.getUserDTO().getUserName() != null) {
                AppValue.TextName = bases.getUserDTO().getUserName().toString();
                mAcache.put("getUserPhone", bases.getUserDTO().getUserName().toString(), 60 * 60 * 24 * 6);
            } else {
                try {
                    AppValue.TextName = bases.getUserDTO().getUserPhone();
                    mAcache.put("getUserPhone", bases.getUserDTO().getUserPhone(), 60 * 60 * 24 * 6);
                } catch (Exception e) {
                }
            }

            if (bases.getUserDTO().getHeadImg() != null) {
                AppValue.usrJfs = bases.getUserDTO().getHeadImg().toString();
                mAcache.put("usrJfs", AppValue.usrJfs, 60 * 60 * 24 * 6);
            } else {
                // A null head image is stored as an empty string, so readers of "usrJfs" get ""
                // rather than a stale value.
                AppValue.usrJfs = "";
                mAcache.put("usrJfs", AppValue.usrJfs, 60 * 60 * 24 * 6);
            }
            AppValue.token = bases.getData();
            // The password comes from the input field at the time the response arrives, not from
            // the value that was sent.
            AppValue.YhPass = mEt_pwd.getText().toString();
            AppValue.sipAddr = "sip.example";
            AppValue.sipProt = "5070";
            AppValue.sipName = bases.getSip();
            AppValue.sipPass = bases.getSipPass();
            AppValue.CellName = bases.getCellInfoDTO().getCellName();
            AppValue.CellId = bases.getCellInfoDTO().getCellId();

            // Together with the SIP IP and port written next, this supplies stored values that the
            // auto-login check in initData reads.
            SettingInfo.setParams(PreferenceBean.LOGINFLAG, "true");
            SettingInfo.setParams(PreferenceBean.USERLINPHONEIP, AppValue.sipAddr);
            SettingInfo.setParams(PreferenceBean.USERLINPHONEPORT, AppValue.sipProt);

            if (bases.getCellInfoDTO().getUserPhone() != null) {
                SettingInfo.setParams(PreferenceBean.USERNAME, bases.getCellInfoDTO().getUserPhone().toString());
            }

            SettingInfo.setLinphoneAccount(AppValue.sipName);
            SettingInfo.setLinphonePassword(AppValue.sipPass);
            // Every ACache entry here uses the same lifetime, 60 * 60 * 24 * 6 = 518400 seconds,
            // which is six days.
            mAcache.put("token", AppValue.token, 60 * 60 * 24 * 6);
            mAcache.put("phone", mEt_phone.getText().toString(), 60 * 60 * 24 * 6);
            mAcache.put("getSip", AppValue.sipName, 60 * 60 * 24 * 6);
            mAcache.put("getSipPass", AppValue.sipPass, 60 * 60 * 24 * 6);
            mAcache.put("password", mEt_pwd.getText().toString(), 60 * 60 * 24 * 6);
            mAcache.put("CellId", AppValue.CellId, 60 * 60 * 24 * 6);
            mAcache.put("CellName", AppValue.CellName, 60 * 60 * 24 * 6);

            // 获取通话记录
            getCallLogs();
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        }
    }

    public void getCallLogs() {
        System.out.println("插入成功:::::::::::" + SettingInfo.getAccount());
        try {
            // The list is cleared first, so the size check always passes and the list is replaced
            // with a new query of the phone's call log.
            List<Contacts> thjl = BaseApplication.getinstant().getThjl();
            thjl.clear();
            if (thjl.size() <= 0) {
                ContactBase base = new ContactBase(getApplicationContext());
                List<Contacts> list = base.getPhoneCallLists();
                BaseApplication.getinstant().setThjl(list);
            }
        } catch (Exception e) {
            // Any failure, such as a null list or an error from the query, is only logged, and the
            // old list stays in place.
            Log.e("", "loginAppActivity  line 380 ===>>>  " + e.getLocalizedMessage());
        }
    }

    private LocationManager locationManager;
    private String locationProvider;
    /**
     * weidu holds latitude and jingdu holds longitude. Both are filled only from the cached JSON,
     * in getLocation.
     */
    private Double weidu, jingdu;

    private void inviewSdk() {
        initGPS();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are listed, and GPS is preferred over network. If neither is
        // enabled, locationProvider keeps its earlier value, which starts as null.
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        }
        // Returns without reading a location unless the app has at least one of fine or coarse
        // location permission.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (Utils.isEmpty(locationProvider)) return;
        // This uses only the last known fix, not a new location request, so the cached value can
        // be old or missing.
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null) {
            if (locatonBeans == null) {
                locatonBeans = new LocationBeans();
            }
            locatonBeans.setLatitude(location.getLatitude());
            locatonBeans.setLongitude(location.getLongitude());
            showLocation(locatonBeans);
            // The JSON saved under "put_location" is the only source getLocation reads, and it is
            // overwritten on each successful fix.
            CacheDataUtils.saveToApp(this, "put_location", new Gson().toJson(locatonBeans));
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Logged only when no fix exists and GPS is enabled; otherwise the earlier cached
            // location stays.
            Log.e("========", "您当前的位置是:/n" + "无法获取地理信息");
        }
    }
    private LocationBeans locatonBeans = null;

    private void getLocation() {
        String beans = (String) CacheDataUtils.getFromApp(this, "put_location", "");
        if (!Utils.isEmpty(beans)) {
            Log.e("location", beans);
            LocationBeans ts = new Gson().fromJson(beans, LocationBeans.class);
            if (ts != null) {
                weidu = ts.getLatitude();
                jingdu = ts.getLongitude();
            }
        }
    }

    private void initGPS() {
        // Permission handling is left to Utils.checkLocationPermission; inviewSdk then re-checks
        // the grant itself.
        Utils.checkLocationPermission(this);
    }


    // 显示地理位置经度和纬度信息
    private void showLocation(LocationBeans locatonBeans) {
        // Builds a latitude and longitude line only for the error log; nothing is shown on screen.
        String locationStr = "维度：" + locatonBeans.getLatitude() + "\n"
                + "经度：" + locatonBeans.getLongitude();
        Log.e("======", locationStr + "");
    }

    /**
     * Marks the first resume so that only later resumes refresh the location.
     */
    private boolean isFrist = true;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped. Each later resume repeats the permission check and
        // refreshes the cached location.
        if (!isFrist) {
            initGPS();
            inviewSdk();
        }
        isFrist = false;
    }
}

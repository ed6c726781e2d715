/*
 * Hosts the app's four-page tab shell and runs the background SIP login and the version check.
 * onCreate builds the tabs and registers a receiver that sends the user to the home screen. It
 * also starts LinphoneService and, only while the CHECKLOGIN setting is empty, schedules a
 * one-shot login about 500 ms later. logIn saves a Linphone account once, and success() then
 * cancels the timer and routes incoming calls to InCallActivity. onDestroy clears the login
 * settings, goes offline and stops the service, so the next launch logs in again.
 */
package com.privinex.banjubaowy.activity;

import android.app.ActivityGroup;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.cqxb.until.ACache;
import com.cqxb.yecall.until.PreferenceBean;
import com.cqxb.yecall.until.SettingInfo;
import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.beans.VersionBean;
import com.privinex.banjubaowy.dialog.VersionActivity;
import com.privinex.banjubaowy.net.Client;
import com.privinex.banjubaowy.net.Json;
import com.privinex.banjubaowy.utils.AppValue;
import com.privinex.banjubaowy.utils.Config;
import com.privinex.banjubaowy.utils.Utils;
import com.privinex.banjubaowy.view.ztl.UtilsZT;

import java.util.Timer;
import java.util.TimerTask;

import org.linphone.InCallActivity;
import org.linphone.LinphoneManager;
import org.linphone.LinphonePreferences;
import org.linphone.LinphoneService;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.OnlineStatus;

/**
 * Extends ActivityGroup so its local activity manager can run each tab's activity inside this
 * window; the item-click listener serves the Bluetooth device list.
 */
public class MainActivity extends ActivityGroup implements AdapterView.OnItemClickListener {
    private TabHost tabHost;
    /**
     * Index of the tab shown before the latest switch. It starts at 0, matching setCurrentTab(0)
     * in addTab, and is compared with the new index to choose the slide direction.
     */
    private int currentTab;
    private ImageView imag_xhj;
    public ImageView img;
    public LinearLayout imgGroup;
    /**
     * View of the page being left. It is first set when the tab listener is built and is replaced
     * by the new page after each switch.
     */
    private View previousView;
    private View currentView;
    private static final int ANIMATION_TIME = 350;
    private SharedPreferences mPref;
    private LinphonePreferences mPrefs;
    /**
     * Set in onCreate and never cleared here, so other classes and showImg reach the live activity
     * through it; it is null before the first onCreate.
     */
    public static MainActivity instance;
    private int flag=1;
    private ACache mCache = null;
    public static MainActivity instance() {
        return instance;
    }

    /**
     * Sends the user to the launcher when a broadcast on jason.broadcast.action carries the extra
     * backMune equal to "backMune". The activity itself stays alive, and any other extra value is
     * ignored.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // 接收到广播,执行此方法
        @Override
        public void onReceive(Context context, Intent intent) {
            String value = intent.getStringExtra("backMune");
            if ("backMune".equals(value)) {
                Intent intentHome = new Intent(Intent.ACTION_MAIN);
                intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentHome.addCategory(Intent.CATEGORY_HOME);
                startActivity(intentHome);
            }
        }
    };
    /**
     * Single timer used for the delayed login. Once success() or the task cancels it, it cannot
     * schedule again during this activity's life.
     */
    private Timer timer = new Timer();
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // SettingInfo must be initialised before the CHECKLOGIN read below and before the login
        // task reads the account settings.
        SettingInfo.init(this.getApplicationContext());
        instance=this;
        setContentView(R.layout.activity_main);
        img=(ImageView)findViewById(R.id.main_show_img);
        imgGroup=(LinearLayout) findViewById(R.id.main_img_group);
        tabHost = (TabHost) findViewById(R.id.myTabHost);
        UtilsZT.setStatusBar(this,false,false);
        inivevw();
        addTab();
        //注册广播
        registerReceiver(broadcastReceiver,new IntentFilter("jason.broadcast.action"));
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        mPrefs = LinphonePreferences.instance();
        // The service is started before the login is scheduled, because success() later uses
        // LinphoneService.instance().
        startService(new Intent(Intent.ACTION_MAIN).setClass(this, LinphoneService.class));
        //判断sp没有值进行登陆配置
        if ("".equals(SettingInfo.getParams(PreferenceBean.CHECKLOGIN,""))){
            // Login runs only while CHECKLOGIN is empty, either unset or cleared by onDestroy.
            // schedule returns at once, and timetask then runs once, about 500 ms later, on the
            // timer's own thread rather than this one.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    timer.schedule(new timetask(), 500);
                }
            }).start();
        }
        //检测版本
        mCache = ACache.get(this);
        // The reply is handled on this main thread, because checkVersion creates its Handler here.
        checkVersion();
    }
    /**
     * Adds four tabs in index order 0 to 3, tagged dialer2, dialer3, dialer5 and dialer6, each
     * running its activity inside this group. setup must receive the local activity manager before
     * addTab accepts Intent content.
     */
    private void addTab(){
        tabHost.setup(this.getLocalActivityManager());
        tabHost.getTabWidget().setDividerDrawable(R.drawable.layout_divider_vertical);

        Intent intent = new Intent();
        intent.setClass(this, IndexActivity.class);
        TabHost.TabSpec spec = tabHost.newTabSpec("dialer2");
        spec.setIndicator(getTabView("物业管理",R.drawable.indexicon));
        spec.setContent(intent);
        tabHost.addTab(spec);



        Intent intentLocation = new Intent();
        intentLocation.setClass(this, PropertyActivity.class);
        TabHost.TabSpec spec3 = tabHost.newTabSpec("dialer3");
        spec3.setIndicator(getTabView("物业公告",R.drawable.propertyicon));
        spec3.setContent(intentLocation);
        tabHost.addTab(spec3);


        Intent intentSystemMa = new Intent();
        intentSystemMa.setClass(this, SystemMaActivity.class);
        TabHost.TabSpec spec6 = tabHost.newTabSpec("dialer5");
        spec6.setIndicator(getTabView("系统管理",R.drawable.lifeicon));
        spec6.setContent(intentSystemMa);
        tabHost.addTab(spec6);


        Intent intentMy = new Intent();
        intentMy.setClass(this, MyActivity.class);
        TabHost.TabSpec spec9 = tabHost.newTabSpec("dialer6");
        spec9.setIndicator(getTabView("我的",R.drawable.myicon));
        spec9.setContent(intentMy);
        tabHost.addTab(spec9);
        tabHost.setCurrentTab(0);
        // All four titles get the same colour, #4a4c4c. Each index passed to initTabHostTvColor
        // must be below the four tabs just added.
        initTabHostTvColor(0,"#4a4c4c");
        initTabHostTvColor(1,"#4a4c4c");
        initTabHostTvColor(2,"#4a4c4c");
        initTabHostTvColor(3,"#4a4c4c");


        // Picks the slide direction from the old and new indices. Going from tab 0 to tab 2, 2 >
        // 0, so the old page slides out to the left and the new one comes in from the right; going
        // from 2 back to 1 uses the opposite pair. Each tag branch then resets all four titles to
        // #4a4c4c.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
        {
            {
                // Runs once, when the listener is created after setCurrentTab(0), so the first
                // switch animates the first page's view out.
                previousView =tabHost.getCurrentView();
            }
            @Override
            public void onTabChanged(String tabId)
            {
                //设置滑动方向
                currentView=tabHost.getCurrentView();
                if(tabHost.getCurrentTab()>currentTab)
                {
                    previousView.setAnimation(outToLeftAnimation());
                    currentView.setAnimation(inFromRightAnimation());
                }
                else
                {
                    previousView.setAnimation(outToRightAnimation());
                    currentView.setAnimation(inFromLeftAnimation());
                }
                // Both fields are updated only after the animations are set, so the next switch
                // compares against and animates the page now shown rather than an older one.
                previousView=currentView;
                currentTab=tabHost.getCurrentTab();
                if("dialer2".equals(tabId)){
                    initTabHostTvColor(0,"#4a4c4c");
                    initTabHostTvColor(1,"#4a4c4c");
                    initTabHostTvColor(2,"#4a4c4c");
                    initTabHostTvColor(3,"#4a4c4c");
                    UtilsZT.setStatusTextColor(false,MainActivity.this);
                }

                if("dialer3".equals(tabId)){
                    initTabHostTvColor(0,"#4a4c4c");
                    initTabHostTvColor(1,"#4a4c4c");
                    initTabHostTvColor(2,"#4a4c4c");
                    initTabHostTvColor(3,"#4a4c4c");
                    UtilsZT.setStatusTextColor(false,MainActivity.this);
                }

                if("dialer5".equals(tabId)){
                    initTabHostTvColor(0,"#4a4c4c");
                    initTabHostTvColor(1,"#4a4c4c");
                    initTabHostTvColor(2,"#4a4c4c");
                    initTabHostTvColor(3,"#4a4c4c");
                    UtilsZT.setStatusTextColor(false,MainActivity.this);
                }
                if("dialer6".equals(tabId)){
                    initTabHostTvColor(0,"#4a4c4c");
                    initTabHostTvColor(1,"#4a4c4c");
                    initTabHostTvColor(2,"#4a4c4c");
                    initTabHostTvColor(3,"#4a4c4c");
                    UtilsZT.setStatusTextColor(false,MainActivity.this);
                }
            }
        });
    }
    /**
     * Inflates tab_styles with an icon and a title; this is the variant addTab uses. The logged
     * height is read before the view has been attached or measured.
     */
    public View getTabView(String name,int image){
        LinearLayout layout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.tab_styles, null).findViewById(R.id.layoutTabStyle);

        ImageView imageView = (ImageView) layout.findViewById(R.id.image);
        imageView.setImageResource(image);

        TextView title = (TextView)layout.findViewById(R.id.title);
        title.setText(name);
        Log.i("agent", "tab style height:" + layout.getHeight()+"");
        return layout;
    }

    /**
     * Same as getTabView(String, int), but it inflates tab_styles1.
     */
    public View getTabView1(String name,int image){
        LinearLayout layout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.tab_styles1, null).findViewById(R.id.layoutTabStyle);

        ImageView imageView = (ImageView) layout.findViewById(R.id.image);
        imageView.setImageResource(image);

        TextView title = (TextView)layout.findViewById(R.id.title);
        title.setText(name);
        Log.i("agent", "tab style height:" + layout.getHeight()+"");
        return layout;
    }

    /**
     * Icon-only variant built from tab_style, whose root is a RelativeLayout.
     */
    public View getTabView(int image){
        RelativeLayout layout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.tab_style, null).findViewById(R.id.layoutTabStyle);

        ImageView imageView = (ImageView) layout.findViewById(R.id.image);
        imageView.setImageResource(image);


        Log.i("agent", "tab style height:" + layout.getHeight()+"");
        return layout;
    }

    //加载动画
    //从右侧切入
    private Animation inFromRightAnimation()
    {
        // RELATIVE_TO_PARENT with 1.0 means one full parent width, so this moves the page from one
        // width to the right back to its resting place. The other three animations differ only in
        // sign and in which end is at zero.
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        return setProperties(inFromRight);
    }
    //从右侧切出
    private Animation outToRightAnimation()
    {
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        return setProperties(outtoRight);
    }
    //从左侧切入
    private Animation inFromLeftAnimation()
    {
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        return setProperties(inFromLeft);
    }
    //从左侧切出
    private Animation outToLeftAnimation()
    {
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        return setProperties(outtoLeft);
    }
    /**
     * Gives every slide the same 350 ms duration and ease-in-out curve, so the leaving and
     * entering pages move in step.
     */
    private Animation setProperties(Animation appearAnimation)
    {
        appearAnimation.setDuration(ANIMATION_TIME);
        //AccelerateDecelerateInterpolator 在动画开始和结束的地方速率改变比较慢，中间加速
        appearAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        return appearAnimation;
    }
    @Override
    public void onResume() {
        super.onResume();
        // When AppValue.JIETING equals 1, the call screen reopens whenever this activity resumes;
        // any other value does nothing.
        if(AppValue.JIETING==1){
            startActivity(new Intent(this,InCallActivity.class));
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    //设置标签文字的颜色
    private void initTabHostTvColor(int tabPosition, String color){
        // getChildAt returns null for an index at or beyond the tab count, so tabPosition must be
        // 0 to 3. The colour string must be one Color.parseColor accepts.
        TextView textView = (TextView)tabHost.getTabWidget().getChildAt(tabPosition).findViewById(R.id.title);
        textView.setTextColor(Color.parseColor(color));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        // Clearing USERLINPHONEREGISTOK and CHECKLOGIN makes the next onCreate schedule the login
        // again.
        SettingInfo.setParams(PreferenceBean.USERLINPHONEREGISTOK,"");
        SettingInfo.setParams(PreferenceBean.CHECKLOGIN,"");
        // Marks the user offline before the service is stopped below, and only when
        // LinphoneManager has been created.
        if (LinphoneManager.isInstanciated()) {
            LinphoneManager.getLcIfManagerNotDestroyedOrNull().setPresenceInfo(0, "", OnlineStatus.Offline);
        }
        Intent service = new Intent(Intent.ACTION_MAIN).setClass(this, LinphoneService.class);
        stopService(service);
        finish();
    }

    /**
     * Hides the full-screen image and clears Config.imgShow. The click listener set in showImg
     * hides the same views but leaves that flag as it is.
     */
    public void hiddenImg() {
        img.setVisibility(View.GONE);
        imgGroup.setVisibility(View.GONE);
        Config.imgShow =false;
    }
    // 这里的 path 是 本地文件的绝对路径
    public void showImg(String path){
        // Uses the static instance for the window service, so onCreate must already have run.
        WindowManager wm =(WindowManager) instance.getSystemService(Context.WINDOW_SERVICE);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 设置想要的大小
        int newWidth = wm.getDefaultDisplay().getWidth();
        int newHeight = wm.getDefaultDisplay().getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap b =     Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);

        img.setImageBitmap(b);
        imgGroup.setVisibility(View.VISIBLE);
        img.setVisibility(View.VISIBLE);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img.setVisibility(View.GONE);
                imgGroup.setVisibility(View.GONE);
            }
        });
    }

    //蓝牙
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        BluetoothDevice btDev = (BluetoothDevice) parent.getItemAtPosition(position);

    }

    private static final int CALL_ACTIVITY = 19;
    private static MainActivity activity;

    /**
     * Called from timetask on the timer thread. It hides the soft keyboard if a view has focus and
     * saves the account, then continues toward success() only when the core has a default proxy
     * config.
     */
    private void logIn(String username, String password, String domain, boolean sendEcCalibrationResult) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        saveCreatedAccount(username, password, domain);
        if (LinphoneManager.getLc().getDefaultProxyConfig() != null)
            launchEchoCancellerCalibration(sendEcCalibrationResult);
    }
    private void launchEchoCancellerCalibration(boolean sendEcCalibrationResult) {
        boolean needsEchoCalibration = LinphoneManager.getLc().needsEchoCalibration();
        if (needsEchoCalibration && !mPref.getBoolean(getString(R.string.first_launch_suceeded_once_key), false)) {
            success();
        } else {
            success();
        }
    }

    /**
     * Records the first-launch flag, returns RESULT_OK and stops the login timer. It then tells
     * the service started in onCreate to open InCallActivity on incoming calls.
     */
    public void success() {

        mPref.edit().putBoolean(getString(R.string.first_launch_suceeded_once_key),true).apply();
        setResult(RESULT_OK);
        if (timer!=null){
            timer.cancel();
        }
        LinphoneService.instance().setActivityToLaunchOnIncomingReceived(InCallActivity.class);

    }



    /**
     * Set only after saveNewAccount succeeds. A failed save therefore lets a later call try again,
     * while a saved account is never added twice during this activity's life.
     */
    private boolean accountCreated = false;

    public void saveCreatedAccount(String username, String password, String prefix) {

        if (accountCreated)
            return;

        // The special port setup applies only when the domain equals the default_domain string and
        // the use_linphone_server_ports flag is on.
        boolean useLinphoneDotOrgCustomPorts = prefix.equals(getString(R.string.default_domain)) && getResources().getBoolean(R.bool.use_linphone_server_ports);

        LinphonePreferences.AccountBuilder builder = new LinphonePreferences.AccountBuilder(LinphoneManager.getLc())
                .setUsername(username)
                .setDomain(prefix)
                .setPassword(password);

        // With security features disabled for markets, the proxy uses port 5228 over TCP;
        // otherwise it uses port 5223 over TLS.
        if (useLinphoneDotOrgCustomPorts) {
            if (getResources().getBoolean(R.bool.disable_all_security_features_for_markets)) {
                Log.e(getClass().toString(),prefix+":5228");
                builder.setProxy(prefix + ":5228")
                        .setTransport(LinphoneAddress.TransportType.LinphoneTransportTcp);
            } else {
                Log.e(getClass().toString(),prefix+":5228");
                builder.setProxy(prefix + ":5223")
                        .setTransport(LinphoneAddress.TransportType.LinphoneTransportTls);
            }

            // Registration expiry is 604800 seconds, which is seven days. The AVPF report interval
            // is 3, and quality reports go out every 180 seconds.
            builder.setExpires("604800")
                    .setOutboundProxyEnabled(true)
                    .setAvpfEnabled(true)
                    .setAvpfRRInterval(3)
                    .setQualityReportingCollector("sip:voip-metrics@sip.linphone.org")
                    .setQualityReportingEnabled(true)
                    .setQualityReportingInterval(180)
                    .setRealm("sip.linphone.org");

            mPrefs.setStunServer(getString(R.string.default_stun));
            mPrefs.setIceEnabled(true);
            mPrefs.setPushNotificationEnabled(true);
        } else {
            // For other domains, a non-empty setup_forced_proxy sets the proxy, enables the
            // outbound proxy and uses AVPF interval 5. An empty one leaves the builder with only
            // the user, domain and password.
            String forcedProxy = getResources().getString(R.string.setup_forced_proxy);
            if (!TextUtils.isEmpty(forcedProxy)) {
                builder.setProxy(forcedProxy)
                        .setOutboundProxyEnabled(true)
                        .setAvpfRRInterval(5);
            }
        }

        // A LinphoneCoreException is only printed and accountCreated stays false; logIn still goes
        // on to check the default proxy.
        try {
            builder.saveNewAccount();
            accountCreated = true;
        } catch (LinphoneCoreException e) {
            e.printStackTrace();
        }
    }


    /**
     *版本检测
     */
    private void checkVersion() {
          // Posts type=banjubaowy and parses the post string of the reply into a VersionBean. A
          // null parse, a failed flag or missing data ends quietly, and only the data part reaches
          // versionEquse. The callback returns false in every case.
          Client.sendPost("http://api.example/community/api/version", "type=banjubaowy", new Handler(new Handler.Callback() {
              @Override
              public boolean handleMessage(Message msg) {
                  VersionBean bean = (VersionBean) Json.toObject(msg.getData().getString("post"), VersionBean.class);
                  if (bean == null) {
                      return false;
                  }


                  //判断是否请求成功
                  if (!bean.isSuccess()) {
                      return false;
                  }

                  if(bean.getData()!=null){
                      versionEquse(bean.getData());
                  }
                  return false;
              }
          }));


    }


    /**
     *版本比较流程
     * @param me
     */
    private void versionEquse(VersionBean.DataBean me){

        /**
         * 跟服务器的版本比较 +弹出dialog
         */
        try {
            // Versions become integers by dropping V and the dots: V1.2.3 gives 123, a server
            // V1.3.0 gives 130, and 130 > 123 opens the update dialog.
            AppValue.localVersion = Integer.parseInt(Utils.clearString(AppValue.appVersion.replace("V", "").replace(".","")).trim());
            AppValue.serverVersion  = Integer.parseInt(Utils.clearString(me.getVersion().replace("V","").replace(".","")).trim());

            if(AppValue.serverVersion > AppValue.localVersion){
                // versionUrl is stored whenever the server is newer, but the dialog appears only
                // with a non-empty path. An equal or older server version does nothing.
                AppValue.versionUrl=me.getPath();
                if(!Utils.isEmpty(me.getPath())){
                    VersionActivity.Version=new VersionActivity(MainActivity.this);
                    VersionActivity.Version.loadDialog(me);
                }
            }

        } catch (NumberFormatException e) {
            // A version string that still fails to parse closes the activity and ends the whole
            // process.
            finish();
            System.exit(0);
        }
    }

    private void inivevw() {


    }

    /**
     * One-shot login task. It logs in with the saved account, using ip:port from the settings as
     * the domain, starts Linphone, and then cancels the timer if the registration flag is already
     * set.
     */
    class timetask extends TimerTask {

        public void run() {
            logIn(SettingInfo.getLinphoneAccount(),
                    SettingInfo.getLinphonePassword(),
                    SettingInfo.getParams(PreferenceBean.USERLINPHONEIP,"")+":"+SettingInfo.getParams(PreferenceBean.USERLINPHONEPORT,""),
                    false);
            LinphoneManager.getInstance().startLin();
            // The flag is read right after startLin, so a registration that completes later does
            // not cancel anything here. success(), reached inside logIn, may already have
            // cancelled the timer.
            if(!"".equals(SettingInfo.getParams(PreferenceBean.USERLINPHONEREGISTOK,""))){
                if (timer!=null){
                    timer.cancel();
                }
            }
        }

    }
    }

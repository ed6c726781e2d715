/*
 * Shows live video and audio from a networked camera and offers snapshot, recording, two-way talk
 * and fullscreen controls. On creation it reads the device ID and credentials from the launching
 * Intent, builds one OpenGL renderer and audio player per view slot, sets up the decoding agent
 * and the network agent with callback objects, and logs in a moment later. From then on the
 * network callbacks drive the flow: a P2P connect event requests the stream, the watch reply
 * allocates and opens a decoder port, received media is fed into that port, and decoded frames
 * come back to the slot's renderer or audio player. Three maps tie decoder ports, channel IDs and
 * slot indices together, and network and decoder quality reports are merged into one text view.
 * Shutdown stops every stream, detaches both callback objects and frees the agents after a short
 * delay.
 */
package com.privinex.banjubaowy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.audio.AudioBuffer;
import com.android.audio.AudioPlayer;
import com.android.opengles.FrameBuffer;
import com.android.opengles.OpenglesRender;
import com.android.opengles.OpenglesView;
import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.base.BaseActivity;
import com.privinex.banjubaowy.utils.ToastUtils;
import com.privinex.banjubaowy.utils.Utils;
import com.privinex.banjubaowy.video.MyProgressDialog;

import ipc.android.sdk.com.Device;
import ipc.android.sdk.com.NetSDK_AUDIO_PARAM;
import ipc.android.sdk.com.NetSDK_Alarm_Config;
import ipc.android.sdk.com.NetSDK_Media_Capability;
import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import ipc.android.sdk.com.NetSDK_STREAM_AV_PARAM;
import ipc.android.sdk.com.NetSDK_TimeConfig;
import ipc.android.sdk.com.NetSDK_TimeZone_DST_Config;
import ipc.android.sdk.com.NetSDK_UserAccount;
import ipc.android.sdk.com.NetSDK_VIDEO_PARAM;
import ipc.android.sdk.com.SDK_CONSTANT;
import ipc.android.sdk.com.TPS_AUDIO_PARAM;
import ipc.android.sdk.com.TPS_AddWachtRsp;
import ipc.android.sdk.com.TPS_AlarmInfo;
import ipc.android.sdk.com.TPS_AudioData;
import ipc.android.sdk.com.TPS_NotifyInfo;
import ipc.android.sdk.com.TPS_RecordFileResponse;
import ipc.android.sdk.com.TPS_TALKRsp;
import ipc.android.sdk.com.UserRight;
import ipc.android.sdk.impl.DeviceInfo;
import ipc.android.sdk.impl.FunclibAgent;
import ipc.android.sdk.impl.PlayCtrlAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Overrides the initViews, setListeners, initData, getLayoutId and destroy hooks of BaseActivity
 * and handles clicks through the inherited onClick.
 */
public class MainYuvShowActivity extends BaseActivity {
    private OpenglesView mGlVideo1;
    private OpenglesView mGlVideo2;
    private OpenglesView mGlVideo3;
    private OpenglesView mGlVideo4;
    private LinearLayout mLlVideo1;
    private TextView mTxt_qs_info_1;
    private RelativeLayout relati_qp,mLlCtrlInfo;
    private ImageView mImag_qp,btnLogin,btnOpenTalk,mBtnShot,btnStartRecord;
    /**
     * UI toggle flags: isBF is true while a login and playback session is active, isLX while
     * recording, isDJ while talk is open, isQP while fullscreen, and isMB while relati_qp is
     * visible.
     */
    boolean isMB = false,isBF = false,isLX = false,isDJ = false,isQP = false;
    private RelativeLayout mRl_top,mRl_finish;
    private TextView  mTv_title;
    private Button mBtnShow, mBtnDecode;
    private EditText mEtDeviceID, mEtType;
    private Context m_ctx = null;
    private SharedPreferences m_sp;
    private MyProgressDialog mTipDlg;
    private static final String TAG = "MainYuvShowActivity";
    private static final String SP_DEVID = "DevID";
    private static final String SP_USER = "username";
    private static final String SP_PWD = "password";
    private static final String SP_TYPE = "type";
    /**
     * Default device IDs, one per view slot. Only index 0 is replaced from the Intent, and only
     * the first MAX_PLAY_NUMS entries are ever logged in and watched.
     */
    public String[] devID = {"7636204", "7636155", "100082","100133"};
    public String name = "admin";
    public String pwd = "your_password";
    public String type = "0";
    public  String zptype = "0";
    /**
     * MaxBranch is the number of slots built in initGLView and released in onDestroy and destroy.
     * MAX_PLAY_NUMS, which is 1, limits login, stream requests and the login-result reset to slot
     * 0.
     */
    final int MaxBranch = 4;
    int MAX_PLAY_NUMS = 1;
    int[] mGlViewRes = {
            R.id.glVideo1,
            R.id.glVideo2,
            R.id.glVideo3,
            R.id.glVideo4
    };

    FunclibAgent funclibAgent;
    PlayCtrlAgent playCtrlAgent;
    NetSDK_Media_Video_Config m_video_config;
    NetSDK_Media_Capability m_media_caps;
    NetSDK_Media_Video_Config m_new_video_config;

    /**
     * Slot used by snapshot, talk and onPause. It stays -1 until testSDK sets it to 0, and because
     * m_devMap never has key -1, those handlers return early before then.
     */
    int m_current_dev = -1;
    /**
     * Maps slot index to PlayerDevice. initGLView fills keys 0 to MaxBranch-1 and nothing removes
     * them, so the loops from 0 to size()-1 reach every slot.
     */
    Map<Integer, PlayerDevice> m_devMap = new HashMap<Integer, PlayerDevice>();
    //通过设备ID或获取该设备对应的索引号
    Map<String, Integer> m_devIdOrIndexMap = new HashMap<>();
    //通过设备ID获取该设备对应的端口号   从设备ID到端口
    Map<String, Integer> m_devIdOrPortMap = new HashMap<>();
    //通过端口获取设备ID 从端口到设备ID
    Map<Integer, String> m_portOrDevIdMap = new HashMap<>();
    /**
     * First device of the most recent device-list message; onSetUserConfig asks this device for
     * its user list again.
     */
    Device m_modifyUserPwdDev = null;
    /**
     * Filled in the watch reply with the stream's video parameters and, when the stream has audio,
     * its audio parameters.
     */
    private NetSDK_STREAM_AV_PARAM m_av_param = new NetSDK_STREAM_AV_PARAM();
    /**
     * Init and login mode parsed from the etType field. Values 3 and 5 select the Ex login and
     * watch calls together with HTTPS; any other value uses the plain agent calls.
     */
    private int m_init_type = 0;
    DeviceInfo m_modifyInfo = null;
    /**
     * Capability text stored by onParseCapacitySet from command reply 1020. is_audio_support looks
     * for the substring audio_support in it.
     */
    String m_capacity_set = "";
    /**
     * Result code returned to the caller, together with the zptype extra, from onPause.
     */
    final int RESULT_CODE=101;


    /**
     * Returns the current text of the EditText with this id. The cast throws if the view is not an
     * EditText.
     */
    public String getEtStr(int etId) {
        return ((EditText) findViewById(etId)).getText().toString();
    }

    /**
     * Replaces the text of the EditText with this id. The device-list reply uses it to fill
     * etDeviceID.
     */
    public void setEtStr(int etId, String etInfo) {
        ((EditText) findViewById(etId)).setText(etInfo);
    }

    /**
     * Looks up every view the other handlers use. It must run before setListeners and initData,
     * which dereference these fields.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        mBtnDecode = (Button) findViewById(R.id.btnDecode);
        mBtnShow = (Button) findViewById(R.id.btnShow);
        mRl_top = (RelativeLayout) findViewById(R.id.rl_top);
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mLlVideo1 = (LinearLayout) findViewById(R.id.llVideo1);
        mGlVideo1 = (OpenglesView) findViewById(R.id.glVideo1);
        relati_qp = (RelativeLayout) findViewById(R.id.relati_qp);
        mImag_qp = (ImageView) findViewById(R.id.imag_qp);
        mTxt_qs_info_1 = (TextView) findViewById(R.id.txt_qs_info_1);
        mGlVideo2 = (OpenglesView) findViewById(R.id.glVideo2);
        mGlVideo3 = (OpenglesView) findViewById(R.id.glVideo3);
        mGlVideo4 = (OpenglesView) findViewById(R.id.glVideo4);
        mEtDeviceID = (EditText) findViewById(R.id.etDeviceID);
        mEtType = (EditText) findViewById(R.id.etType);
        mLlCtrlInfo = (RelativeLayout)findViewById(R.id.llCtrlInfo);
        btnLogin = (ImageView)findViewById(R.id.btnLogin);
        btnOpenTalk = (ImageView) findViewById(R.id.btnOpenTalk);//对讲
        mBtnShot = (ImageView) findViewById(R.id.btnShot);//截屏
        btnStartRecord = (ImageView) findViewById(R.id.btnStartRecord);//录像

    }

    /**
     * Registers this activity as the click listener for back, login/stop, snapshot, record, the
     * video area and the fullscreen icon. onClick then dispatches on the view ID.
     */
    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        mBtnShot.setOnClickListener(this);
        btnStartRecord.setOnClickListener(this);
        mLlVideo1.setOnClickListener(this);
        mImag_qp.setOnClickListener(this);


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The base context is kept for toasts raised from the SDK callbacks. The NetSDK
        // preferences receive the last login details in loginDevice.
        m_ctx       = getBaseContext();
        m_sp        = getSharedPreferences("NetSDK", Context.MODE_PRIVATE);
        mTipDlg = new MyProgressDialog(this, "");
        mTipDlg.setCancelable(false);

        // Creates the single-level folder used for snapshots and recordings. mkdir does not create
        // missing parents, and its result is ignored.
        final File mediaStorageDir = new File("/sdcard/bjbwy");
        if(!mediaStorageDir.exists()){
            mediaStorageDir.mkdir();
        }
        // The loading indicator stays up until Utils.exitLoad runs on a watch reply, on a
        // device-offline message or on a failed login.
        Utils.showLoad(this);

        // Order matters here. getIntentData sets devID[0] before initGLView copies the IDs into
        // the slots, and testSDK comes last because the login it schedules reads those slots.
        getIntentData();
        initGLView();
        testSDK();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btnLogin://登录
                // While playback is active, each slot's stream is closed, which also ends its
                // quality monitor thread, and the session is logged out. Otherwise a new login
                // starts, and loginDevice sets isBF itself.
                if(isBF == true){
                    if( funclibAgent!=null ){
                        for(int i=0; i<m_devMap.size(); i++) {
                            closeOneVide(m_devMap.get(i));
                        }
                        funclibAgent.LogoutAgent();
                    }
                    btnLogin.setImageResource(R.drawable.gn_bof);
                    isBF = false;

                }else {
                    loginDevice();
                }
                break;
            case R.id.btnOpenTalk://对讲
                // Closing talk stops local capture before the device is told to stop. The close
                // reply later detaches the record callback. isDJ and the icon change only when
                // funclibAgent exists.
                if(isDJ == true){
                    // The capability text from reply 1020 must contain audio_support. If it does
                    // not, a toast is shown and the talk state stays as it was.
                    if( !is_audio_support() ){
                        Toast.makeText(m_ctx, "此设备不支持对讲", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if( !m_devMap.containsKey(m_current_dev) ){
                        return;
                    }
                    if( m_devMap.get(m_current_dev).m_audio != null )
                        m_devMap.get(m_current_dev).m_audio.stopTalk();
                    if( funclibAgent!=null ){
                        funclibAgent.StopTalkAgent(devID[0]);
                        btnOpenTalk.setImageResource(R.drawable.gn_duij);
                        isDJ = !isDJ;
                    }
                }else{
                    // Opening talk only sends the request. Capture starts later, in the
                    // TPS_MSG_RSP_TALK reply, and only for G711 audio.
                    if( !is_audio_support() ){
                        Toast.makeText(m_ctx, "此设备不支持对讲", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if( funclibAgent!=null ){
                        funclibAgent.StartTalkAgent(devID[0]);
                        btnOpenTalk.setImageResource(R.drawable.gn_duij2);
                        isDJ = !isDJ;
                    }
                }
                break;
            case R.id.btnShot://截屏
                // A snapshot needs the current slot to exist in m_devMap and to have a renderer.
                if( !m_devMap.containsKey(m_current_dev) ){
                    return;
                }
                if( m_devMap.get(m_current_dev).m_render != null ){
                    Date date = new Date();
                    // The file name is devID[0] followed by the local time in the pattern
                    // yyyy.MM.dd_HH.mm.ss, with a .jpg suffix inside /sdcard/bjbwy.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd_HH.mm.ss");
                    String dateTime=formatter.format(date);
                    String path = "/sdcard/bjbwy/" + devID[0] + "_" + dateTime + ".jpg";

                    // A false result from startShot is reported to the user as video not open.
                    if( m_devMap.get(m_current_dev).m_render.startShot(path) ){
                        Toast.makeText(m_ctx, "截屏成功,文件存储于:"+path, Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(m_ctx, "视频未打开", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btnStartRecord://录像

                // The flag and the icon change whether or not funclibAgent exists; only the agent
                // call and its toast depend on it.
                if(isLX == true){
                    btnStartRecord.setImageResource(R.drawable.gn_lux);
                    if( funclibAgent!=null ){
                        funclibAgent.StopRecordAgent(devID[0]);
                        Toast.makeText(m_ctx, "停止录像", Toast.LENGTH_SHORT).show();
                    }
                    isLX = !isLX;
                }else{
                    if( funclibAgent!=null ){
                        // The folder is created again with mkdirs, parents included, if it has
                        // gone since initData. Recording then starts for devID[0] with a last
                        // argument of 60*60 = 3600.
                        File file = new File("/sdcard/bjbwy/");
                        if (!file.exists()) {
                            boolean mkdirs = file.mkdirs();
                            Log.e("MSG", "/sdcard/bjbwy/ mkdirs is ..." + mkdirs);
                        }
                        funclibAgent.StartRecordAgent(devID[0], "/sdcard/bjbwy/", 60*60);
                        Toast.makeText(m_ctx, "正在录制，目录在" + "/sdcard/bjbwy/", Toast.LENGTH_SHORT).show();
                    }
                    isLX = !isLX;
                    btnStartRecord.setImageResource(R.drawable.gn_lux2);
                }
                break;
            case R.id.imag_qp://全屏
                // Entering fullscreen forces landscape and sets both window flag groups; leaving
                // it forces portrait and clears them. The return in this branch ends the method
                // just as the break below does.
                if(isQP == true){
                    setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setFullScreen(false);
                    setStatusBarVisibility(false);
                    isQP = !isQP;
                    return;
                }else{
                    setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setFullScreen(true);
                    setStatusBarVisibility(true);
                    isQP = !isQP;
                }
                break;
            case R.id.llVideo1: // 点击视频含区域
                // Each tap on the video area flips relati_qp between GONE and VISIBLE, and isMB
                // records which state it is in.
                if(isMB == true){
                    relati_qp.setVisibility(View.GONE);
                    isMB = !isMB;
                }else{
                    relati_qp.setVisibility(View.VISIBLE);
                    isMB = !isMB;
                }
                break;
            case R.id.rl_finish:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Passing true adds FLAG_FORCE_NOT_FULLSCREEN to the window attributes and false removes it.
     * Both paths then clear FLAG_LAYOUT_NO_LIMITS. Callers pair it with setFullScreen using the
     * same argument.
     */
    private void setStatusBarVisibility(boolean isFullScreen){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if(isFullScreen){
            lp.flags |= WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
        }else{
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        getWindow().setAttributes(lp);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Adds FLAG_FULLSCREEN by OR-ing it in, or removes it by AND-ing in its complement, so the
     * other flags are kept. The attributes must be set back on the window for the change to take
     * effect.
     */
    private void setFullScreen(boolean isFullScreen){ //全屏
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if(isFullScreen){
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }else{
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setAttributes(lp);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape hides the llCtrlInfo panel and the rl_top bar and turns on fullscreen.
        // Portrait shows both again and turns fullscreen off. Any other orientation value changes
        // nothing.
        super.onConfigurationChanged(newConfig);
        Log.i("MSG", "MainYuvShowUI@onConfigurationChanged is called...");

        //当横竖屏切换时，调用
        if( newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE ) {
            //视音频切屏
            findViewById(R.id.llCtrlInfo).setVisibility(View.GONE);
            findViewById(R.id.rl_top).setVisibility(View.GONE);

            setFullScreen( true );
            setStatusBarVisibility( true );
        }else if( newConfig.orientation==Configuration.ORIENTATION_PORTRAIT ) {
            //视音频切屏
            findViewById(R.id.llCtrlInfo).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_top).setVisibility(View.VISIBLE);

            setFullScreen( false );
            setStatusBarVisibility( false );
        }
    }



    //获取传过来的信息内容
    public void getIntentData() {
        // Missing or empty extras fall back to defaults, and zptype falls back to "00". The type
        // extra is stored but not used for m_init_type, which comes from the etType field instead.
        devID[0] = getIntent().getStringExtra("DevID");
        name = getIntent().getStringExtra("username");
        pwd = getIntent().getStringExtra("password");
        type = getIntent().getStringExtra("type");
        zptype = getIntent().getStringExtra("zptype");
        if (Utils.isEmpty(devID[0])) devID[0] = "7636204";
        if (Utils.isEmpty(name)) name = "admin";
        if (Utils.isEmpty(pwd)) pwd = "your_password";
        if (Utils.isEmpty(type)) type = "0";
        if (Utils.isEmpty(zptype)) zptype = "00";
    }

    /**
     * 初始化GL视图
     */
    public void initGLView() {
        // Each of the MaxBranch slots gets its own renderer, indexed by slot and set to redraw
        // only on demand, plus its own AudioPlayer with echo cancellation and noise reduction
        // enabled. Every slot's m_tv_qs_info points at the same txt_qs_info_1 view.
        for( int i=0; i<MaxBranch; i++ ) {
            OpenglesView glView = (OpenglesView)findViewById(mGlViewRes[i]);
            PlayerDevice pdev = new PlayerDevice();
            pdev.m_devId = devID[i];
            pdev.m_render = new OpenglesRender(glView, i);
            pdev.m_render.setVideoMode( OpenglesRender.VIDEO_MODE_CUSTOM );
            glView.setRenderer(pdev.m_render);
            //只有当数据渲染时才进行渲染
            glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

            pdev.m_audio = new AudioPlayer( i );
            pdev.m_audio.mIsAecm = true;
            pdev.m_audio.mIsNoiseReduction = true;
            pdev.m_tv_qs_info = (TextView)findViewById(R.id.txt_qs_info_1);
            m_devMap.put(i, pdev);
        }
    }

    /**
     * 测试SDK
     */
    public void testSDK() {
        // Keeps initialisation to a single run. Once playCtrlAgent is assigned, later calls return
        // at once, until the delayed task in destroy sets it back to null.
        if( playCtrlAgent != null ) return; //防止出现两个实例

        Log.i("MSG", "testDemo is begin...");
        //初始化解码SDK
        playCtrlAgent = playCtrlAgent.getInstance();
        playCtrlAgent.SetLogCallBack();
        playCtrlAgent.setIPlayCtrlAgentCB(new PlayCtrlAgent.IPlayCtrlAgentCB() {
            @Override
            public int logCallBack(int nLevel, String szTxt) {
                Log.d("PCLOG="+nLevel, szTxt);
                return 0;
            }
            // The port is resolved to a slot through port, then channel ID, then slot index. If
            // any map lacks its key, HashMap.get returns null down the chain and the event is
            // ignored. Only event 7 is passed on, to on_event_player_video_avg_info, as XML text.
            @Override
            public int eventCallBack(int nPort, int nEvent, String szTxt, int nTxtLen) {
                //播放库回调函数，参数nEvent表示事件类型，参数szTxt为xml格式字符串
                PlayerDevice _devP = m_devMap.get(m_devIdOrIndexMap.get(m_portOrDevIdMap.get(nPort)));
                if( _devP == null ){
                    return 0;
                }
                if( nEvent == 7 ){
                    on_event_player_video_avg_info(nPort, szTxt);
                }
                return 0;
            }
            // Decoded output is shown only while btnShow carries a non-empty String tag, as
            // checked by btnIsOpen. Otherwise the data is only logged. The slot is found through
            // the same port, channel ID and index chain as in eventCallBack.
            @Override
            public int decDataCB(int nPort, byte[] pDataBuf, int nDataLen, int nWidth, int nHeight, int nWidthStep, int reserved, int nStamp, int frameType, byte[] nParam) {
                //解码数据回调函数，参数frameType表示数据类型,0:音频，1:视频数据
                if(!btnIsOpen(R.id.btnShow)){//通过按钮来控制视频显示
                    Log.i("MSG", "["+nPort+"]decDataCB-->data isn't show:nSize="+nDataLen);
                }else{
                    PlayerDevice _devP = m_devMap.get(m_devIdOrIndexMap.get(m_portOrDevIdMap.get(nPort)));
                    // Buffers of 40 bytes or fewer are logged as failures. frameType 1 with a
                    // positive size is wrapped in a FrameBuffer for the slot's renderer. frameType
                    // 0 is queued to the slot's AudioPlayer through audioCallback. Other types are
                    // only logged.
                    if( nDataLen > 40 ) {
                        if (frameType == 1) {
                            if (nWidth > 0 && nHeight > 0) {
                                FrameBuffer frameBuffer = new FrameBuffer(nWidth, nHeight);
                                OpenglesRender _glRender = _devP.m_render;
                                if (_glRender != null) {
                                    Log.v("MSG", "_glRender is not null...suc");
                                    frameBuffer.fData = pDataBuf;
                                    _glRender.updateView(frameBuffer);
                                } else {
                                    Log.e("MSG", "_glRender is null...fail");
                                }
                            }
                        } else if (frameType == 0) {
                            audioCallback(_devP.m_devId, pDataBuf, nDataLen);
                        }
                        Log.i("MSG", "decDataCB-->data is success:nSize=" + nDataLen);
                    }else{
                        Log.i("MSG", "decDataCB-->data is fail");
                    }
                }
                return 0;
            }
        });

        //初始化网络库SDK
        funclibAgent = FunclibAgent.getInstance();
        funclibAgent.setIFunclibAgentCB(new FunclibAgent.IFunclibAgentCB() {
            @Override
            public int msgRspCB(int nMsgId, byte[] pMsgInfo, int nMsgInfoLen) {
                //P2P主动消息回调函数，参数nMsgId表示消息类型
                switch( nMsgId ){
                    case SDK_CONSTANT.TPS_MSG_RSP_SEARCH_OSS_OBJECTLIST:{
                        Log.e(TAG, "TPS_MSG_RSP_SEARCH_OSS_OBJECTLIST");
                        // Decodes the payload as text over exactly nMsgInfoLen bytes and trims it
                        // before logging.
                        String res_info = new String(pMsgInfo, 0, nMsgInfoLen).trim();
                        Log.e(TAG, res_info);
                    }
                    break;
                    case SDK_CONSTANT.TPS_MSG_NOTIFY_AUTH_FAILED:
                        Log.e(TAG, "TPS_MSG_NOTIFY_AUTH_FAILED");
                        break;
                    case SDK_CONSTANT.TPS_MSG_NOTIFY_LOGIN_OK:{//登录成功
                        // The login payload is decoded only when its length equals UserRight.SIZE.
                        // The bytes are copied into a native-order buffer and rewound, so
                        // createObjectByByteBuffer reads from offset 0.
                        if( pMsgInfo!=null && nMsgInfoLen==UserRight.SIZE ){
                            ByteBuffer bb = ByteBuffer.allocate(nMsgInfoLen);
                            bb.order(ByteOrder.nativeOrder());
                            bb.put(pMsgInfo, 0, nMsgInfoLen);
                            bb.rewind();

                            UserRight objUserRight = (UserRight)UserRight.createObjectByByteBuffer(bb);
                            Log.i("MSG", "msgRspCB-->login is success,UserRight"+objUserRight.toString());
                            Log.i(TAG, "登录成功");
                        }
                    }break;
                    case SDK_CONSTANT.TPS_MSG_NOTIFY_LOGIN_FAILED:{//登录失败
                        // The failure code is read as the first int of the payload in native byte
                        // order. A null or empty payload is only logged.
                        if( pMsgInfo!=null && nMsgInfoLen>0 ){
                            ByteBuffer bb = ByteBuffer.allocate(nMsgInfoLen);
                            bb.order(ByteOrder.nativeOrder());
                            bb.put(pMsgInfo, 0, nMsgInfoLen);
                            bb.rewind();
                            int nErr = bb.getInt();
                            Log.e(TAG, "msgRspCB-->login is failed, err="+nErr);
                        }else {
                            Log.e(TAG, "msgRspCB-->login is failed, pData=null");
                        }
                    }break;
                    case SDK_CONSTANT.TPS_MSG_NOTIFY_DEV_DATA:{//设备列表
                        // Parses the payload as DeviceList XML. The first device is kept for later
                        // user-list queries, and when its getDevType() returns 200 its ID is
                        // written into etDeviceID.
                        List<Device> devList = (List<Device>) new Device().fromXML(pMsgInfo, "DeviceList");
                        if( devList!=null && devList.size()>0 ){
                            Log.i("MSG", "msgRspCB-->recv device list is success:"+devList.toString());
                            m_modifyUserPwdDev = devList.get(0);
                            if( devList.get(0).getDevType()==200 ){
                                setEtStr(R.id.etDeviceID, devList.get(0).getDevId());
                            }
                            Log.e(TAG, "获取设备列表成功"+devList);
                        }else{
                            Log.e(TAG, "获取设备列表失败");
                        }
                    }break;
                    case SDK_CONSTANT.TPS_MSG_RSP_ADDWATCH:{//请求视频
                        // The loading indicator is dismissed on every watch reply, before the size
                        // and result checks.
                        Utils.exitLoad();
                        if( pMsgInfo!=null && nMsgInfoLen==TPS_AddWachtRsp.SIZE ){
                            ByteBuffer bb = ByteBuffer.allocate(nMsgInfoLen);
                            bb.order(ByteOrder.nativeOrder());
                            bb.put(pMsgInfo, 0, nMsgInfoLen);
                            bb.rewind();

                            TPS_AddWachtRsp rsp = (TPS_AddWachtRsp) TPS_AddWachtRsp.createObjectByByteBuffer(bb);
                            if( rsp!=null && rsp.getnResult()==0 ){
                                // The device ID is trimmed before the lookup. trim drops every
                                // character at or below a space, NUL padding included, so the
                                // result can match the channel ID key that loginDevice stored.
                                String _devId = new String(rsp.getSzDevId()).trim();
                                Log.w("MSG", "msgRspCB-->addWatch is success," + rsp.toString());
                                Log.e(TAG, "视频请求成功" + rsp.getSzDevId());
                                PlayerDevice _dev = m_devMap.get( m_devIdOrIndexMap.get(_devId) );
                                if( _dev == null ){
                                    return -1;
                                }
                                //已有播放端口时先释放
                                if( _dev.m_port != -1 ){
                                    playCtrlAgent.StopAgent(_dev.m_port);
                                    playCtrlAgent.FreeProtAgent(_dev.m_port);
                                    m_portOrDevIdMap.remove(_dev.m_port);
                                    _dev.m_port = -1;
                                }
                                // A negative port means none could be allocated. The slot keeps
                                // m_port at -1, and no mappings are added, so incoming media for
                                // it is dropped.
                                _dev.m_port = playCtrlAgent.GetProtAgent();
                                if( _dev.m_port < 0 ){
                                    Log.e("sdk", "GetProtAgent failed...");
                                    return -1;
                                }
                                // Both directions are recorded. mediaRecvCB needs channel ID to
                                // port to feed data in, and the decoder callbacks need port to
                                // channel ID to find the slot.
                                m_portOrDevIdMap.put(_dev.m_port, _devId);
                                m_devIdOrPortMap.put(_devId, _dev.m_port);

                                // Copies the stream's video parameters into m_av_param, marking it
                                // as having video and clearing the protocol name and URL.
                                NetSDK_VIDEO_PARAM video_param = new NetSDK_VIDEO_PARAM();
                                video_param.setBitrate(rsp.getVideoParam().getBitrate());
                                video_param.setCodec(new String(rsp.getVideoParam().getVideo_encoder()));
                                video_param.setFramerate(rsp.getVideoParam().getFramerate());
                                video_param.setHeight(rsp.getVideoParam().getHeight());
                                video_param.setWidth(rsp.getVideoParam().getWidth());
                                video_param.setVol_length(rsp.getVideoParam().getConfig_len());
                                video_param.setVol_data(new String(rsp.getVideoParam().getConfig()));
                                m_av_param.setVideoParam(video_param);
                                m_av_param.setbHaveVideo((short) 1);
                                m_av_param.setProtocolName("");
                                m_av_param.setSzUrlInfo("");
                                // The video stream is opened with the serialized raw parameter
                                // struct in native order, using stream type 0 and 50. Audio below
                                // uses type 1 and 20. If either open fails, the method returns -1
                                // before playback starts.
                                byte[] video_data = rsp.getVideoParam().objectToByteBuffer(ByteOrder.nativeOrder()).array();
                                if( playCtrlAgent.OpenStreamAgent(_dev.m_port, video_data, video_data.length, 0, 50) < 0 ){
                                    Log.e("sdk", "OpenStreamAgent video failed...");
                                    return -1;
                                }
                                if( rsp.hasAudio() ){
                                    NetSDK_AUDIO_PARAM audio_param = new NetSDK_AUDIO_PARAM();
                                    audio_param.setFramerate(rsp.getAudioParam().getFramerate());
                                    audio_param.setCodec(new String(rsp.getAudioParam().getAudio_encoder()));
                                    audio_param.setBitrate(rsp.getAudioParam().getBitrate());
                                    audio_param.setBitspersample(rsp.getAudioParam().getSamplerate());
                                    audio_param.setChannels(rsp.getAudioParam().getChannels());
                                    audio_param.setSamplerate(rsp.getAudioParam().getSamplerate());
                                    m_av_param.setAudioParam(audio_param);
                                    byte[] audio_data = rsp.getAudioParam().objectToByteBuffer(ByteOrder.nativeOrder()).array();
                                    if( playCtrlAgent.OpenStreamAgent(_dev.m_port, audio_data, audio_data.length, 1, 20) < 0 ){
                                        Log.e("sdk", "OpenStreamAgent audio failed...");
                                        return -1;
                                    }
                                    if( _dev.m_audio != null ){
                                        // The slot's AudioPlayer is set up with the stream's
                                        // sample rate, channel count and sample bit width so
                                        // decoded audio frames can be played.
                                        AudioPlayer.MyAudioParameter audioParameter = new AudioPlayer.MyAudioParameter(rsp.getAudioParam().getSamplerate(),
                                                rsp.getAudioParam().getChannels(), rsp.getAudioParam().getSamplebitswitdh());
                                        _dev.m_audio.initAudioParameter(audioParameter);
                                        Log.i("Audio", "Audio is init....");
                                    }else{
                                        Log.w("Audio", "Audio isn't init....");
                                    }
                                }
                                // Playback starts only after the video stream, and any audio
                                // stream, opened successfully.
                                playCtrlAgent.PlayAgent(_dev.m_port, 0);
                            }else{
                                Log.w("MSG", "msgRspCB-->addWatch is failed.");
                            }
                        }
                    }
                    break;
                    case SDK_CONSTANT.TPS_MSG_RSP_TALK://打开对讲
                        // The reply is decoded only when its length equals TPS_TALKRsp.SIZE. The
                        // trimmed device ID selects the slot whose AudioPlayer handles capture.
                        if( pMsgInfo!=null && nMsgInfoLen==TPS_TALKRsp.SIZE ){
                            ByteBuffer bb = ByteBuffer.allocate(nMsgInfoLen);
                            bb.order(ByteOrder.nativeOrder());
                            bb.put(pMsgInfo, 0, nMsgInfoLen);
                            bb.rewind();

                            TPS_TALKRsp rsp = (TPS_TALKRsp) TPS_TALKRsp.createObjectByByteBuffer(bb);
                            Log.i("MSG", "msgRspCallBack-->TPS_TALKRsp@" + rsp.toString() );
                            final String _devID = new String( rsp.getSzDevId() ).trim();
                            PlayerDevice _dev = m_devMap.get( m_devIdOrIndexMap.get(_devID) );
                            // The record callback wraps each captured buffer, with its length and
                            // stamp, in a TPS_AudioData and sends it to the same device through
                            // InputAudioDataAgent, but only while funclibAgent is not null.
                            _dev.m_audio.addRecordCallback(new AudioPlayer.MyRecordCallback() {
                                @Override
                                public void recvRecordData(byte[] pBuffer, int nLength, int nStamp) {
                                    Log.d(TAG, "recv in audio data, len="+nLength);
                                    TPS_AudioData obj = new TPS_AudioData(nLength, pBuffer, nStamp);
                                    if( funclibAgent != null ) {
                                        Log.i(TAG, "send audio data, len=" + nLength);
                                        funclibAgent.InputAudioDataAgent(_devID, obj.objectToByteBuffer(ByteOrder.nativeOrder()).array());
                                    }
                                }
                            });
                            //判断当前音频格式
                            TPS_AUDIO_PARAM audio_param = rsp.getAudioParam();
                            if( audio_param != null ) {
                                // Talk starts only when nResult is 0 and the trimmed encoder name
                                // equals G711, ignoring case. Every failure is shown as a toast
                                // posted through runOnUiThread.
                                if( rsp.getnResult()==0 ){
                                    String enc_mode = new String( audio_param.getAudio_encoder() ).trim();
                                    if( 0==("G711").compareToIgnoreCase(enc_mode) ){
                                        //G711音频才开启对讲
                                        _dev.m_audio.startTalk();
                                    }else{
                                        runOnUiThread(() -> Toast.makeText(MainYuvShowActivity.this, "打开对讲失败-不支持的音频编码格式(非G711格式)", Toast.LENGTH_SHORT).show());
                                    }
                                }else{
                                    runOnUiThread(() -> Toast.makeText(MainYuvShowActivity.this, "打开对讲失败", Toast.LENGTH_SHORT).show());
                                }
                            }
                        }
                        break;
                    case SDK_CONSTANT.TPS_MSG_RSP_TALK_CLOSE://关闭对讲
                        // On success the record callback is detached, and output audio restarts.
                        // There is no break, so control falls into the TPS_MSG_REC_STOP case,
                        // which decodes the same payload again under the same size check and logs
                        // it as a record stop.
                        if( pMsgInfo!=null && nMsgInfoLen==TPS_NotifyInfo.SIZE ){
                            ByteBuffer bb = ByteBuffer.allocate(nMsgInfoLen);
                            bb.order(ByteOrder.nativeOrder());
                            bb.put(pMsgInfo, 0, nMsgInfoLen);
                            bb.rewind();

                            TPS_NotifyInfo rsp = (TPS_NotifyInfo) TPS_NotifyInfo.createObjectByByteBuffer(bb);
                            Log.i("MSG", "msgRspCallBack-->TPS_MSG_RSP_TALK_CLOSE@" + rsp.toString() );
                            if( rsp.getnResult()==0 ){
                                String _devID = new String( rsp.getSzDevId() ).trim();
                                PlayerDevice _dev = m_devMap.get( m_devIdOrIndexMap.get(_devID) );
                                _dev.m_audio.removeRecordCallback();
                                _dev.m_audio.startOutAudio();

                                runOnUiThread(() -> Toast.makeText(MainYuvShowActivity.this, "关闭对讲成功", Toast.LENGTH_SHORT).show());
                            } else {
                                runOnUiThread(() -> Toast.makeText(MainYuvShowActivity.this.m_ctx, "关闭对讲失败", Toast.LENGTH_SHORT).show());
                            }
                        }
                        Log.i("talk", "TPS_MSG_RSP_TALK_CLOSE-->"+nMsgInfoLen);
                        // 继续执行下面的录像停止处理
                    case SDK_CONSTANT.TPS_MSG_REC_STOP://录像停止
                        // Decodes the payload as TPS_NotifyInfo when its size matches and logs the
                        // trimmed device ID when nResult is 0.
                        if( pMsgInfo!=null && nMsgInfoLen==TPS_NotifyInfo.SIZE ) {
                            ByteBuffer bb = ByteBuffer.allocate(nMsgInfoLen);
                            bb.order(ByteOrder.nativeOrder());
                            bb.put(pMsgInfo, 0, nMsgInfoLen);
                            bb.rewind();

                            TPS_NotifyInfo rsp = (TPS_NotifyInfo) TPS_NotifyInfo.createObjectByByteBuffer(bb);
                            Log.i("MSG", "msgRspCallBack-->TPS_MSG_REC_STOP#TPS_NotifyInfo@" + rsp.toString());
                            String _devID = new String(rsp.getSzDevId()).trim();
                            if( rsp.getnResult()==0 ){
                                Log.i("MSG", _devID + "已停止录像");
                            }
                        }
                        break;
                    case SDK_CONSTANT.TPS_MSG_P2P_OFFLINE:
                        Log.e(TAG, "TPS_MSG_P2P_OFFLINE");
                        // After the loading indicator is dismissed, a new thread prepares its own
                        // Looper so the toast can be shown from it. The activity then finishes
                        // without waiting for that thread.
                        Utils.exitLoad();

                        new Thread(){
                            @Override
                            public void run() {
                                Log.i("log", "run");
                                Looper.prepare();

                                ToastUtils.showToast(MainYuvShowActivity.this, "设备不在线");

                                Looper.loop();
                            }
                        }.start();

                        MainYuvShowActivity.this.finish();

                        break;
                    case SDK_CONSTANT.TPS_MSG_P2P_NVR_OFFLINE:
                        Log.e(TAG, "TPS_MSG_P2P_NVR_OFFLINE");
                        break;
                    case SDK_CONSTANT.TPS_MSG_P2P_NVR_CH_OFFLINE:
                        Log.d("msgCB", "TPS_MSG_P2P_NVR_CH_OFFLINE");

                        break;
                    case SDK_CONSTANT.TPS_MSG_P2P_NVR_CH_ONLINE:
                        Log.d("msgCB", "TPS_MSG_P2P_NVR_CH_ONLINE");
                        break;
                    case SDK_CONSTANT.TPS_MSG_ALARM://报警消息
                        onMsgAlarm(pMsgInfo, nMsgInfoLen);
                        break;
                    case SDK_CONSTANT.TPS_MSG_P2P_INIT_FAILED:
                        Log.e(TAG, "TPS_MSG_P2P_INIT_FAILED");
                        break;
                    case SDK_CONSTANT.TPS_MSG_P2P_CONNECT_OK:
                        Log.e(TAG, "p2p连接成功");
                        // Each logged-in slot requests its stream using the channel form of its
                        // ID; init types 3 and 5 use AddWatchEx. A nonzero result other than
                        // ERR_P2P_DISCONNECTED is shown and logged. The video itself arrives
                        // later, through the TPS_MSG_RSP_ADDWATCH reply.
                        for( int i=0; i<MAX_PLAY_NUMS; i++ ){
                            if( m_devMap.get(i).m_loginResult == 0 ){
                                // p2p连接成功，开始请求该设备视频流
                                Log.e(TAG, "登录成功开始请求视频");
                                int ret;
                                if( 3==m_init_type || 5==m_init_type ){
                                    ret = funclibAgent.AddWatchEx(getChannelId(devID[i]), m_devMap.get(i).m_stream, 0, 0);
                                }else {
                                    ret = funclibAgent.AddWatchAgent(getChannelId(devID[i]), m_devMap.get(i).m_stream, 0);
                                }
                                if( ret!=0 && ret!=SDK_CONSTANT.ERR_P2P_DISCONNECTED ){
                                    ToastUtils.showToast(MainYuvShowActivity.this, devID[i]+":请求视频流失败，ret="+ret);
                                    Log.e(TAG, devID[i]+":请求视频流失败，ret="+ret);
                                }
                            }
                        }
                        break;
                    case SDK_CONSTANT.TPS_MSG_RSP_START_ALERTOR_BIND:
                        Log.e(TAG, "TPS_MSG_RSP_START_ALERTOR_BIND");
                        // These alertor and security replies are decoded by getNotifyInfo, and
                        // their trimmed szInfo text is logged.
                        TPS_NotifyInfo info_start_alertor_bind = getNotifyInfo(pMsgInfo, nMsgInfoLen);
                        Log.e(TAG, new String(info_start_alertor_bind.getSzInfo()).trim());
                        break;
                    case SDK_CONSTANT.TPS_MSG_RSP_STOP_ALERTOR_BIND:
                        Log.e(TAG, "TPS_MSG_RSP_STOP_ALERTOR_BIND");
                        TPS_NotifyInfo info_stop_alertor_bind = getNotifyInfo(pMsgInfo, nMsgInfoLen);
                        Log.e(TAG, new String(info_stop_alertor_bind.getSzInfo()).trim());
                        break;
                    case SDK_CONSTANT.TPS_MSG_RSP_GET_ALERTOR_LIST_FAILED:
                        Log.e(TAG, "TPS_MSG_RSP_GET_ALERTOR_LIST_FAILED");
                        TPS_NotifyInfo info_get_alertor_list_failed = getNotifyInfo(pMsgInfo, nMsgInfoLen);
                        Log.e(TAG, new String(info_get_alertor_list_failed.getSzInfo()).trim());
                        break;
                    case SDK_CONSTANT.TPS_MSG_RSP_GET_ALERTOR_LIST_OK:
                        Log.e(TAG, "TPS_MSG_RSP_GET_ALERTOR_LIST_OK");
                        // Replies handled as plain text are decoded over nMsgInfoLen bytes,
                        // trimmed and logged.
                        String get_alertor_list_ok = new String(pMsgInfo, 0, nMsgInfoLen).trim();
                        Log.e(TAG, get_alertor_list_ok);
                        break;
                    case SDK_CONSTANT.TPS_MSG_RSP_DEL_ALERTOR_BIND:
                        Log.e(TAG, "TPS_MSG_RSP_DEL_ALERTOR_BIND");
                        TPS_NotifyInfo info_del_alertor_bind = getNotifyInfo(pMsgInfo, nMsgInfoLen);
                        Log.e(TAG, new String(info_del_alertor_bind.getSzInfo()).trim());
                        break;
                    case SDK_CONSTANT.TPS_MSG_RSP_SECURITY_SET:
                        Log.e(TAG, "TPS_MSG_RSP_SECURITY_SET");
                        TPS_NotifyInfo info_security_set_ok = getNotifyInfo(pMsgInfo, nMsgInfoLen);
                        Log.e(TAG, new String(info_security_set_ok.getSzInfo()).trim());
                        break;
                    case SDK_CONSTANT.TPS_MSG_RSP_ALERTOR_ALIAS_SET:
                        Log.e(TAG, "TPS_MSG_RSP_ALERTOR_ALIAS_SET");
                        TPS_NotifyInfo info_alertor_alias_set_ok = getNotifyInfo(pMsgInfo, nMsgInfoLen);
                        Log.e(TAG, new String(info_alertor_alias_set_ok.getSzInfo()).trim());
                        break;
                    case SDK_CONSTANT.TPS_MSG_RSP_ALERTOR_PTZ_SET:
                        Log.e(TAG, "TPS_MSG_RSP_ALERTOR_PTZ_SET");
                        TPS_NotifyInfo info_alertor_ptz_set_ok = getNotifyInfo(pMsgInfo, nMsgInfoLen);
                        Log.e(TAG, new String(info_alertor_ptz_set_ok.getSzInfo()).trim());
                        break;
                    case SDK_CONSTANT.TPS_MSG_NOTIFY_ALERTOR_ALM:
                        Log.e(TAG, "TPS_MSG_NOTIFY_ALERTOR_ALM");
                        String notify_alertor_alm = new String(pMsgInfo, 0, nMsgInfoLen).trim();
                        Log.e(TAG, notify_alertor_alm);
                        break;
                    case SDK_CONSTANT.TPS_MSG_RSP_GET_ALM_PIC:
                        Log.e(TAG, "TPS_MSG_RSP_GET_ALM_PIC");
                        TPS_NotifyInfo info_get_alm_pic_ok = getNotifyInfo(pMsgInfo, nMsgInfoLen);
                        Log.e(TAG, new String(info_get_alm_pic_ok.getSzInfo()).trim());
                        break;
                    case SDK_CONSTANT.TPS_MSG_RSP_SECURITY_GET_FAILED:
                        Log.e(TAG, "TPS_MSG_RSP_SECURITY_GET_FAILED");
                        TPS_NotifyInfo info_security_get_failed = getNotifyInfo(pMsgInfo, nMsgInfoLen);
                        Log.e(TAG, new String(info_security_get_failed.getSzInfo()).trim());
                        break;
                    case SDK_CONSTANT.TPS_MSG_RSP_SECURITY_GET_OK:
                        Log.e(TAG, "TPS_MSG_RSP_SECURITY_GET_OK");
                        String security_get_ok = new String(pMsgInfo, 0, nMsgInfoLen).trim();
                        Log.e(TAG, security_get_ok);
                        break;
                    case SDK_CONSTANT.TPS_MSG_RSP_ALARM_CONFIRM:
                        Log.e(TAG, "TPS_MSG_RSP_ALARM_CONFIRM");
                        TPS_NotifyInfo alarm_confirm = getNotifyInfo(pMsgInfo, nMsgInfoLen);
                        Log.e(TAG, new String(alarm_confirm.getSzInfo()).trim());
                        break;
                    case SDK_CONSTANT.TPS_MSG_RSP_SEARCH_ALARM:
                        Log.e(TAG, "TPS_MSG_RSP_SEARCH_ALARM");
                        String search_alarm = new String(pMsgInfo, 0, nMsgInfoLen).trim();
                        Log.e(TAG, search_alarm);
                        break;
                    case SDK_CONSTANT.TPS_MSG_RSP_UPDATE_FW_INFO:
                        new String(pMsgInfo, 0, nMsgInfoLen).trim();
                        break;
                    case SDK_CONSTANT.TPS_MSG_RSP_GET_SERVICE_MSG_LIST:
                        String rsp_info = new String(pMsgInfo, 0, nMsgInfoLen).trim();
                        Log.e(TAG, rsp_info);
                        break;
                    case SDK_CONSTANT.TPS_P2P_NOTIFY_SVR_LOGIN_OK:
                        Log.e(TAG, "通知登录p2p服务器成功");
                        break;
                    case SDK_CONSTANT.TPS_P2P_NETWORK_QS_INFO://网络质量信息
                        String network_qs_info = new String(pMsgInfo, 0, nMsgInfoLen).trim();
                        // The quality report XML goes to on_network_qs_info, which works out rates
                        // against stored baselines and updates the slot's text.
                        on_network_qs_info(network_qs_info);
                        break;
                    case SDK_CONSTANT.TPS_MSG_P2P_SELF_ID:
                        Log.e(TAG, "TPS_MSG_P2P_SELF_ID.");

                        break;
                    default:
                        break;
                }

                return 0;
            }

            // Copies the whole payload into a native-order buffer, decodes TPS_AlarmInfo, and logs
            // its trimmed device ID and description. A null payload is ignored.
            private void onMsgAlarm(byte[] pMsgInfo, int nMsgInfoLen) {
                if( pMsgInfo==null )
                    return;
                ByteBuffer bb = ByteBuffer.allocate(nMsgInfoLen);
                bb.order(ByteOrder.nativeOrder());
                bb.put(pMsgInfo, 0, nMsgInfoLen);
                bb.rewind();

                TPS_AlarmInfo obj = (TPS_AlarmInfo) TPS_AlarmInfo.createObjectByByteBuffer(bb);
                Log.e(TAG, "接收到报警消息，设备ID＝" + new String( obj.getSzDevId() ).trim() + "，描述＝" + new String(obj.getSzDesc()).trim() );
            }

            @Override
            public int cmdRspCB(int nCmdId, String szStreamName, String szCmdParam) {
                //P2P服务端应答命令回调函数
                int devType = (nCmdId & 0xFF000000);
                // devType keeps only the top byte of nCmdId and is forwarded as arg1, which the
                // handler reads as an error code. The switch matches nCmdId exactly, so each case
                // value has a zero top byte. For example, 501 & 0xFF000000 = 0, so arg1 is 0 for
                // every message posted here. An empty parameter string returns before any case
                // runs.
                if( "".equals(szCmdParam) ){
                    return 0;
                }
                switch( nCmdId ) {
                    // Parsed replies, or null, are posted to mhHandler keyed by command ID. The
                    // handler acts only on 501, 523 and 223; the other posted messages reach it
                    // and are ignored.
                    case 203:{
                        //获取设备用户信息
                        NetSDK_UserAccount accounts = new NetSDK_UserAccount();
                        List<NetSDK_UserAccount.UserInfo> m_userlist = (List<NetSDK_UserAccount.UserInfo>)accounts.fromXML(szCmdParam.getBytes());
                        sendMessageToUI(nCmdId, devType, 0, m_userlist);
                    }break;
                    case 223:{
                        //设置设备用户信息
                        sendMessageToUI(nCmdId, devType, 0, null);
                    }break;
                    case 501: {
                        //获取视频参数
                        NetSDK_Media_Video_Config video_config = new NetSDK_Media_Video_Config();
                        video_config = (NetSDK_Media_Video_Config) video_config.fromXML(szCmdParam);

                        sendMessageToUI(nCmdId, devType, 0, video_config);
                    }break;
                    case 523:{
                        //设置视频编码参数
                        sendMessageToUI(nCmdId, devType, 0, null);
                    }break;
                    case 1031: {
                        //获取监控点媒体能力集
                        NetSDK_Media_Capability cap = new NetSDK_Media_Capability();
                        cap = (NetSDK_Media_Capability) cap.fromXML(szCmdParam);
                        sendMessageToUI(nCmdId, devType, 0, cap);

                        return 0;
                    }
                    case 1012:
                        sendMessageToUI(nCmdId, devType, 0, szCmdParam);
                        break;
                    case 1090:
                        sendMessageToUI(nCmdId, devType, 0, szCmdParam);
                        break;
                    case 1021:{
                        //查询录像文件
                        TPS_RecordFileResponse obj = new TPS_RecordFileResponse();
                        obj = (TPS_RecordFileResponse) obj.fromXML(szCmdParam);
                        sendMessageToUI(nCmdId, devType, 0, obj);
                    }break;
                    case 800:{
                        NetSDK_Alarm_Config obj_alarm_config = new NetSDK_Alarm_Config();
                        obj_alarm_config = (NetSDK_Alarm_Config) obj_alarm_config.fromXML(szCmdParam);
                        sendMessageToUI(nCmdId, devType, 0, obj_alarm_config);
                    }break;
                    case 801:{
                        NetSDK_Alarm_Config obj_alarm_config = new NetSDK_Alarm_Config();
                        NetSDK_Alarm_Config.InputAlarm m_single_alarm_config = (NetSDK_Alarm_Config.InputAlarm) obj_alarm_config.fromInputAlarmXML(szCmdParam);
                        sendMessageToUI(nCmdId, devType, 0, m_single_alarm_config);
                    }break;
                    case 802:{
                        NetSDK_Alarm_Config obj_alarm_config = new NetSDK_Alarm_Config();
                        NetSDK_Alarm_Config.MotionDetectAlarm m_single_motion_alarm_config = (NetSDK_Alarm_Config.MotionDetectAlarm) obj_alarm_config.fromMotionDetectAlarmXML(szCmdParam);
                        sendMessageToUI(nCmdId, devType, 0, m_single_motion_alarm_config);
                    }break;
                    case 820:
                        sendMessageToUI(nCmdId, devType, 0, null);
                        break;
                    case 821:
                        sendMessageToUI(nCmdId, devType, 0, null);
                        break;
                    case 822:
                        sendMessageToUI(nCmdId, devType, 0, null);
                        break;
                    case 1048:{
                        NetSDK_TimeConfig objtime = new NetSDK_TimeConfig();
                        objtime = (NetSDK_TimeConfig) objtime.fromXML(szCmdParam);
                        objtime.Year="2019";
                        objtime.addHead(false);
                        objtime.toXMLString();
                    }break;
                    case 202:
                        NetSDK_TimeZone_DST_Config obj_time = new NetSDK_TimeZone_DST_Config();
                        obj_time = (NetSDK_TimeZone_DST_Config) obj_time.fromXML(szCmdParam);
                        obj_time.TimeMode = "ccccc";
                        obj_time.addHead(false);
                        obj_time.toXMLString();
                        break;
                    case 1020:
                        // The capability reply replaces m_capacity_set, which drives the
                        // is_audio_support check before talk.
                        onParseCapacitySet(szStreamName, szCmdParam);
                        break;
                }
                return 0;
            }

            @Override
            public int mediaRecvCB(byte[] devID, int mediaType, byte[] pData, int nDataLen, int nStamp, double timestamp) {
                //媒体流接受回调函数，参数mediaType表示数据类型，pData表示具体数据流，参数nDataLen表示数据长度
                String _devId = new String(devID).trim();
                // Data is dropped until the watch reply has mapped this device to a decoder port.
                Integer _videoPort = m_devIdOrPortMap.get(_devId);
                if(_videoPort == null ){
                    return 0;
                }
                // Decoding is gated on every packet by a non-empty String tag on btnDecode.
                if( !btnIsOpen(R.id.btnDecode) ) {//通过按钮是否被触发来控制是否解码
                    Log.v("MSG", "["+new String(devID).trim()+"]mediaRecvCB-->recvdata video isn't decode,nDataLen="+nDataLen);
                }else {
                    if(mediaType == 0){//视频
                        if( playCtrlAgent != null && nDataLen>0 ) {
                            //根据返回视频流播放端口进行播放
                            int ret = playCtrlAgent.InputVideoDataAgent(_videoPort, pData, nDataLen, nStamp, (int) timestamp);
                            Log.i(TAG, "video,InputVideoDataAgent,return " + ret);
                            // When the decoder rejects video data, this callback sleeps 150 ms
                            // before returning, which delays whatever this thread delivers next.
                            if( ret != 0 ){
                                try {
                                    Thread.sleep(150);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }else{
                            Log.w("MSG", "mediaRecvCB-->recvdata video is failed.");
                        }
                    }else if(mediaType == 1){//音频
                        if( playCtrlAgent != null && nDataLen>0 ) {
                            //根据返回的播放端口进行播放
                            Log.w("MSG", "mediaRecvCB-->recvdata audio is success,nDataLen="+nDataLen);
                            // Audio goes to the same decoder port, looked up again from
                            // m_devIdOrPortMap.
                            playCtrlAgent.InputAudioDataAgent(m_devIdOrPortMap.get(_devId), pData, nDataLen, (int) timestamp);
                        }else{
                            Log.w("MSG", "mediaRecvCB-->recvdata audio is failed.");
                        }
                    }
                }
                return 0;
            }
            @Override
            public int fcLogCallBack(int nLevel, String log) {
                Log.d("FCLOG="+nLevel, log);
                return 0;
            }
        });
        // Slot 0 becomes current before login, so snapshot, talk and onPause act on it.
        m_current_dev = 0;
        // etType must hold an integer; otherwise Integer.parseInt throws NumberFormatException.
        // The value selects the SDK init mode here and the login path in loginDevice.
        m_init_type = Integer.parseInt( getEtStr(R.id.etType) );
        funclibAgent.SetFcLogCallBackEx(30);
        funclibAgent.initExAgent( m_init_type );
        Log.i("MSG", "testDemo is end...");

        //添加延时加载设备
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                loginDevice();
            }
        }, 20);
    }

    /**
     * Returns true when the button's tag is a non-empty String. A null tag counts as closed, and a
     * tag of any other type makes the cast throw ClassCastException.
     */
    public boolean btnIsOpen(int btnId){
        return !TextUtils.isEmpty((String) ((Button) findViewById(btnId)).getTag());
    }

    /**
     * Finds the slot by channel ID and queues an AudioBuffer wrapping the decoded bytes, with the
     * flag set to true, for that slot's AudioPlayer, if it has one.
     */
    public void audioCallback(String devID, byte[] pBuffer, int nLength){
        Integer index = m_devIdOrIndexMap.get(devID);
        PlayerDevice _dev = m_devMap.get(index);
        AudioPlayer audio = _dev.m_audio;
        if( audio != null )
            audio.addToBuf( new AudioBuffer(pBuffer, nLength, true) );
    }

    /**
     * Inserts -CH- after the first dash: "123-2" becomes "123-CH-2". An ID without a dash is
     * returned unchanged. loginDevice uses the result as the key for slot lookups.
     */
    String getChannelId(String szDevId){
        int i= szDevId.indexOf('-');
        if( i>=0 ){
            String channel = szDevId.substring(i+1);
            return szDevId.substring(0, i) + "-CH-" + channel;
        }
        return szDevId;
    }

    /**
     * 内部消息转发，主消息
     * @param what  消息类型
     * @param arg1  参数1
     * @param arg2  参数2
     * @param obj   具体数据结构
     */
    public void sendMessageToUI(int what, int arg1, int arg2, Object obj) {
        // Returns quietly if the handler is null. Otherwise it takes a pooled Message with the
        // command ID as what, the error value as arg1 and the parsed object as obj.
        if (mhHandler == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.what = what;
        msg.obj = obj;
        mhHandler.sendMessage(msg);
    }

    /**
     * 重写handleMessage方法
     */
    public Handler mhHandler = new Handler() {
        // The handler is built during field initialisation with the no-argument constructor, so it
        // runs on the Looper of the thread that creates the activity. Reply 501 reads back and
        // then rewrites the video settings, 523 reports that write, and 223 triggers a new
        // user-list query.
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 501:
                    onGetVideoParam(msg.arg1, (NetSDK_Media_Video_Config)msg.obj);
                    break;
                case 523:
                    onSetVideoParam(msg.arg1);
                    break;
                case 223:
                    onSetUserConfig(msg.arg1);
                    break;
            }
        }
    };

    /**
     * Returns true only when the capability text from reply 1020 contains audio_support.
     */
    public boolean is_audio_support(){
        if( m_capacity_set.contains("audio_support") ){
            return true;
        }
        return false;
    }

    /**
     * Reads the decoder statistics XML, compares the frame rate with its baseline, and stores the
     * values as the slot's decoder text. Empty input returns at once.
     */
    private void on_event_player_video_avg_info(int nPort, String szTxt) {
        if( TextUtils.isEmpty(szTxt) ){
            return;
        }

        String _FrameRate = "";
        String _DecRate = "";
        String _RecvFrame = "";
        String _DecFrame = "";
        String _FrameCount = "";
        String _DecCount = "";
        String _SkipCount= "";

        try {
            XmlPullParser parserHA = Xml.newPullParser();
            parserHA.setInput(new ByteArrayInputStream(szTxt.getBytes()), "UTF-8");
            int eventHA = parserHA.getEventType();
            while( eventHA != XmlPullParser.END_DOCUMENT ){
                if (eventHA == XmlPullParser.START_DOCUMENT) {

                } else if (eventHA == XmlPullParser.START_TAG) {
                    // Only the attributes of the QSInfo tag are read. The first FrameRate seen
                    // while m_frame_rate is 0 becomes the baseline for later comparisons.
                    if ( parserHA.getName().equals( "QSInfo" ) ) {
                        _FrameRate = parserHA.getAttributeValue(null, "FrameRate");
                        if( m_frame_rate == 0 ){
                            m_frame_rate = Integer.parseInt(_FrameRate);
                        }

                        _DecRate = parserHA.getAttributeValue(null, "DecRate");
                        _RecvFrame = parserHA.getAttributeValue(null, "RecvFrame");
                        _DecFrame = parserHA.getAttributeValue(null, "DecFrame");
                        _FrameCount = parserHA.getAttributeValue(null, "FrameCount");
                        _DecCount = parserHA.getAttributeValue(null, "DecCount");
                        _SkipCount= parserHA.getAttributeValue(null, "SkipCount");
                    }
                }
                eventHA = parserHA.next();
            }//end while
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }//end try-catch
        //根据帧率变化判断网络抖动
        if( Integer.parseInt(_FrameRate) > 0 ){
            int frameRateDrop = m_frame_rate / Integer.parseInt(_FrameRate);
            if( 5<frameRateDrop || 80<Integer.parseInt(_FrameRate) ){
                if( 10<frameRateDrop || 100<Integer.parseInt(_FrameRate) ){
                    Log.e(TAG, "检测到网络抖动很大！！！");
                }else {
                    Log.e(TAG, "检测到网络抖动比较大！！！");
                }
            }
            String result = "";
            if( result.length()>0 ){
                Log.e(TAG, "result");
            }
        }

        // Lines are joined with CRLF and stored as the slot's decoder text. update_qs_info then
        // puts the network text above it.
        StringBuilder sb = new StringBuilder();
        sb.append("FrameRate="+_FrameRate+"\r\n");
        sb.append("DecRate="+_DecRate+"\r\n");
        sb.append("RecvFrame="+_RecvFrame+"\r\n");
        sb.append("DecFrame="+_DecFrame+"\r\n");
        sb.append("FrameCount="+_FrameCount+"\r\n");
        sb.append("DecCount="+_DecCount+"\r\n");
        sb.append("SkipCount="+_SkipCount);
        // The slot is found through port, channel ID and index. A port with no mapping yet ends
        // the method without updating any text.
        PlayerDevice _dev = m_devMap.get( m_devIdOrIndexMap.get(m_portOrDevIdMap.get(nPort)) );
        if( _dev == null ){
            return;
        }
        _dev.m_dec_info = sb.toString();
        _dev.update_qs_info();
    }

    /**
     * Copies exactly nMsgInfoLen bytes into a native-order buffer, rewinds it, and decodes a
     * TPS_NotifyInfo from offset 0.
     */
    private TPS_NotifyInfo getNotifyInfo(byte[] pMsgInfo, int nMsgInfoLen) {
        ByteBuffer bb = ByteBuffer.allocate(nMsgInfoLen);
        bb.order(ByteOrder.nativeOrder());
        bb.put(pMsgInfo, 0, nMsgInfoLen);
        bb.rewind();

        return (TPS_NotifyInfo) TPS_NotifyInfo.createObjectByByteBuffer(bb);
    }


    /**
     * 设置用户信息的结果处理
     * @param nErr 错误码
     */
    private void onSetUserConfig(int nErr) {
        // An error clears m_modifyInfo. On success, the user list of the first listed device is
        // requested again through command 203.
        if (nErr != 0) {
            m_modifyInfo = null;
            Log.e(TAG, "设置设备信息失败。");
            return;
        }

        if (m_modifyUserPwdDev == null) {
            return;
        }

        if (0 != FunclibAgent.getInstance().GetP2PDevConfig(m_modifyUserPwdDev.getDevId(), 203, "")) {
            Log.e(TAG, "设置设备信息失败。");
        }
    }

    /**
     * Walks the reply XML: the text of a DevId element replaces szDevId, and the
     * SystemConfigString attribute of RESPONSE_PARAM is kept. m_capacity_set is replaced on every
     * call, even with the empty default when no RESPONSE_PARAM appears, which makes
     * is_audio_support return false.
     */
    private void onParseCapacitySet(String szDevId, String xml) {
        String szSystemConfigString = "";
        try {
            XmlPullParser parserHA = Xml.newPullParser();
            parserHA.setInput(new ByteArrayInputStream(xml.getBytes()), "UTF-8");
            int eventHA = parserHA.getEventType();
            while( eventHA != XmlPullParser.END_DOCUMENT ){
                if (eventHA == XmlPullParser.START_DOCUMENT) {
                } else if (eventHA == XmlPullParser.START_TAG) {
                    if ( parserHA.getName().equals( "DevId" ) ) {
                        // Moves to the text event so getText returns the element's content rather
                        // than the tag.
                        eventHA = parserHA.next();
                        szDevId = parserHA.getText();
                    } else if ( parserHA.getName().equals( "RESPONSE_PARAM" ) ) {
                        szSystemConfigString = parserHA.getAttributeValue(null, "SystemConfigString");
                    }
                }
                eventHA = parserHA.next();
            }//end while
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }//end try-catch

        m_capacity_set = szSystemConfigString;
    }

    private void loginDevice() {
        if( funclibAgent==null ){
            Toast.makeText(m_ctx, "请先初始化！", Toast.LENGTH_SHORT).show();
        }
        // Marks the session active and shows the stop icon before any login result is known.
        isBF = true;
        btnLogin.setImageResource(R.drawable.gn_tingz);
        // Saves the device ID, user, password and init type under the NetSDK preferences. apply
        // writes them in the background.
        SharedPreferences.Editor edit = m_sp.edit();
        edit.putString(SP_DEVID, devID[0]);
        edit.putString(SP_USER, name);
        edit.putString(SP_PWD, pwd);
        edit.putInt(SP_TYPE, m_init_type);
        edit.apply();

        for( int i=0; i<MAX_PLAY_NUMS; i++ ){
            PlayerDevice pdev = m_devMap.get(i);
            // The slot's ID becomes its channel form and is registered as the key for slot
            // lookups. The renderer is started before the login call.
            pdev.m_devId = getChannelId(devID[i]);
            m_devIdOrIndexMap.put(getChannelId(devID[i]), i);
            pdev.m_render.start();
            //p2p模式登录
            m_init_type = Integer.parseInt( getEtStr(R.id.etType) );
            // Types 3 and 5 switch to HTTPS and log in with the channel ID. Any other type logs in
            // with the bare ID from getDeviceId on port 80.
            if( 3==m_init_type || 5==m_init_type ){
                funclibAgent.SetHttpsProtocol();
                pdev.m_loginResult = funclibAgent.LoginEx(pdev.m_devId, name, pwd, "YOUR_APP_ID");
            }else{
                pdev.m_loginResult = funclibAgent.LoginAgent(name, pwd, getDeviceId(pdev.m_devId), (short) 80);
            }
            // A failed login shows the code, hides the loading indicator and returns, so no later
            // slot is tried.
            if( pdev.m_loginResult != 0 ){
                ToastUtils.showToast(this, "登录失败，错误代码："+pdev.m_loginResult);
                Utils.exitLoad();
                return;
            }
            // A successful login selects stream 1, turns on automatic alarm delivery for the
            // channel, and clears the slot's quality text.
            pdev.m_stream = 1;
            funclibAgent.SetAutoRecvAlm(getChannelId(pdev.m_devId), 1);

            pdev.m_exit = false;
            pdev.m_qs_info = "";
            pdev.m_dec_info = "";
            // The network statistics fields are shared by all slots. They are zeroed so the next
            // report becomes the new baseline.
            m_tick_1 = 0; m_recv_audio_bytes = 0; m_recv_count = 0; m_loss_count = 0; //新的登录重新统计网络质量
            pdev.update_qs_info();
            pdev.start_qs_monitor();
        }
    }

    /**
     * Baselines for quality deltas. Each is seeded again from the next report while it is 0, and
     * m_tick_1 marks when the audio byte baseline was last taken.
     */
    private int m_frame_rate = 0;
    private int m_recv_count = 0;
    private int m_loss_count = 0;
    private long m_recv_audio_bytes = 0;
    private long m_recv_audio_bytes_second = 0;
    private long m_tick_1 = 0;
    /**
     * Reads the network quality XML from the QSInfo tag, works out audio throughput and loss rate
     * against the stored baselines, and stores the text for the slot named in DevId.
     */
    private void on_network_qs_info(String szTxt) {
        if( TextUtils.isEmpty(szTxt) ){
            return;
        }
        String devId = "";
        String sendCount = "";
        String retryCount = "";
        String recvCount = "";
        String lossCount = "";
        String lossRate = "";
        String reconnectCount = "";
        String sendAudioBytes = "";
        String recvAudioBytes = "";
        String lossAudioBytes = "";

        try {
            XmlPullParser parserHA = Xml.newPullParser();
            parserHA.setInput(new ByteArrayInputStream(szTxt.getBytes()), "UTF-8");
            int eventHA = parserHA.getEventType();
            while( eventHA != XmlPullParser.END_DOCUMENT ){
                if (eventHA == XmlPullParser.START_DOCUMENT) {

                } else if (eventHA == XmlPullParser.START_TAG) {
                    if ( parserHA.getName().equals( "QSInfo" ) ) {
                        devId = parserHA.getAttributeValue(null, "DevId");
                        sendCount = parserHA.getAttributeValue(null, "SendCount");
                        retryCount = parserHA.getAttributeValue(null, "RetryCount");
                        recvCount = parserHA.getAttributeValue(null, "RecvCount");
                        if( m_recv_count==0 ){
                            m_recv_count = Integer.parseInt(recvCount);
                        }
                        lossCount = parserHA.getAttributeValue(null, "LossCount");
                        if( m_loss_count==0 ){
                            m_loss_count = Integer.parseInt(lossCount);
                        }
                        reconnectCount = parserHA.getAttributeValue(null, "ReconnectCount");
                        sendAudioBytes = parserHA.getAttributeValue(null, "SendAudioBytes");
                        recvAudioBytes = parserHA.getAttributeValue(null, "RecvAudioBytes");
                        if( 0==m_recv_audio_bytes ){
                            m_recv_audio_bytes = Long.parseLong(recvAudioBytes);
                        }
                        lossAudioBytes = parserHA.getAttributeValue(null, "LossAudioBytes");
                    }
                }
                eventHA = parserHA.next();
            }//end while
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }//end try-catch

        // Throughput is worked out only once more than 1000 ms have passed. For example, 12000 new
        // bytes over 1500 ms gives 12000*1000/1500 = 8000 bytes per second, which is not below
        // 7500, so no warning appears. The baseline and tick then move forward.
        long lval = Long.parseLong(recvAudioBytes);
        if( m_tick_1 <= 0 ){
            m_tick_1 = System.currentTimeMillis();
        }
        long delt = System.currentTimeMillis() - m_tick_1;
        if( delt > 1000 ){
            m_recv_audio_bytes_second = (lval-m_recv_audio_bytes)*1000/delt;
            if( m_recv_audio_bytes_second<7500 ){
                runOnUiThread(() -> Toast.makeText(m_ctx, "检测到接收的音频数据不够！", Toast.LENGTH_SHORT).show());
            }
            m_tick_1 = System.currentTimeMillis();
            m_recv_audio_bytes = lval;
        }

        // The loss rate is a percentage of the change since the last report, in integer math. 50
        // lost out of 200 received gives 25, which is above 20 and triggers the poor-network
        // toast. With no new packets, the rate is reported as 0.
        int rcval = Integer.parseInt(recvCount);
        int lcval = Integer.parseInt(lossCount);
        int recvDelta = (rcval - m_recv_count);
        int lossDelta = (lcval - m_loss_count);
        lossRate = "0";
        if( recvDelta != 0 ){
            lossRate = String.valueOf( lossDelta*100/recvDelta);
            if( Integer.parseInt(lossRate) > 20 ){
                runOnUiThread(() -> Toast.makeText(m_ctx, "检测到网络质量很差！", Toast.LENGTH_SHORT).show());
            }
        }
        m_recv_count = rcval;
        m_loss_count = lcval;

        StringBuilder sb = new StringBuilder();
        sb.append("SendCount="+sendCount+"\r\n");
        sb.append("RetryCount="+retryCount+"\r\n");
        sb.append("RecvCount="+recvCount+"\r\n");
        sb.append("LossCount="+lossCount+"\r\n");
        sb.append("LossRate="+lossRate+"%\r\n");
        sb.append("ReconnectCount="+reconnectCount+"\r\n");
        sb.append("SendAudioBytes="+sendAudioBytes+"\r\n");
        sb.append("RecvAudioBytes="+recvAudioBytes+"\r\n");
        sb.append("RecvAudioBytes/s="+String.valueOf(m_recv_audio_bytes_second)+"\r\n");
        sb.append("LossAudioBytes="+lossAudioBytes);
        // The DevId attribute must match a channel ID key; otherwise the lookup yields null and
        // nothing is shown.
        Integer index = m_devIdOrIndexMap.get(devId);
        PlayerDevice _dev = m_devMap.get(index);
        if( _dev == null ){
            return;
        }
        _dev.m_qs_info = sb.toString();
        _dev.update_qs_info();
    }

    /**
     * 获取当前登录设备ID
     */
    String getDeviceId(String szDevId){
        int i= szDevId.indexOf('-');
        if( i>=0 ){
            return szDevId.substring(0, i);
        }
        return szDevId;
    }

    /**
     * 获取视频参数
     * @param nErr              错误码
     * @param video_config      视频参数
     */
    private void onGetVideoParam(int nErr, NetSDK_Media_Video_Config video_config) {
        // Dismisses the progress dialog first, then returns on an error or a null config.
        mTipDlg.dismiss();
        if (nErr != 0 || video_config == null) {
            return;
        }
        m_video_config = video_config;
        // At least two encode entries are required before anything is written back.
        if ( m_video_config.encode.EncodeList.size() < 2 ) {
            Log.e(TAG, "onGetVideoParam, EncodeList is empty");
            return;
        }

        // A clone is kept in m_new_video_config before the header flag of m_video_config is
        // changed for serialisation.
        m_new_video_config = (NetSDK_Media_Video_Config)m_video_config.clone();
        //设置媒体参数
        m_video_config.addHead(false);
        String encode = m_video_config.getEncodeXMLString();
        // Writes the encode XML as command 523 and the capture XML as 524 to devID[0]. The reply
        // to 523 reaches onSetVideoParam through the handler.
        if (0 != FunclibAgent.getInstance().SetP2PDevConfig(devID[0], 523, encode)) {
            ToastUtils.showToast(this, "设置媒体参数失败。");
        }
        //设置采集参数
        String capture = m_video_config.getCaptureXMLString();
        if (0 != FunclibAgent.getInstance().SetP2PDevConfig(devID[0], 524, capture)) {
            ToastUtils.showToast(this, "设置采集参数失败。");
        }
    }

    /**
     * 设置视频参数
     * @param nErr   错误码
     */
    private void onSetVideoParam(int nErr) {
        // Dismisses the progress dialog and reports the result of the encode write.
        mTipDlg.dismiss();
        if (nErr != 0) {
            ToastUtils.showToast(this, "设置媒体参数失败。");
        } else {
            ToastUtils.showToast(this, "设置媒体参数成功。");
        }
    }


    @Override
    public void onPause() {
        Log.i(TAG, "=========onPause");
        if( !m_devMap.containsKey(m_current_dev) ){
            return;
        }
          if( m_devMap.get(m_current_dev).m_render != null ){

              String path = "/sdcard/bjbwy/" + zptype + ".jpg";
              m_devMap.get(m_current_dev).m_render.startShot(path);
              Intent dataIntent = new Intent();
              dataIntent.putExtra("zptype", zptype);
              setResult(RESULT_CODE, dataIntent);

          }
        super.onPause();


    }

    @Override
    protected void onDestroy() {
        // Streams, audio and agents are released by destroy, and then each slot's renderer is
        // released.
        super.onDestroy();
        Log.i(TAG, "=========onDestroy");
        destroy();
        for( int i=0; i<MaxBranch; i++ ) {
            if( m_devMap.get(i).m_render!=null ) {
                m_devMap.get(i).m_render.destory();
            }
        }
        SystemClock.sleep(10);
    }

    /**
     * Per-slot state. m_port and the two port maps change together in the watch reply and in
     * closeOneVide. m_loginResult of 0 marks the slots that request a stream on P2P connect.
     */
    class PlayerDevice {
        public String m_devId;          //设备ID
        public boolean m_exit = false;
        public AudioPlayer m_audio;     //音频对象
        public OpenglesRender m_render; //渲染对象
        public int m_viewId = -1;       //视频窗口ID
        public int m_port = -1;         //播放端口，-1：未开启视频
        public int m_stream = 1;        //码流
        public int m_loginResult = -1;  //登录结果，0：登录成功， -1：登录失败
        public TextView m_tv_qs_info;   //网络状况消息文本
        public String m_qs_info;        //网络质量信息
        public String m_dec_info;       //解码信息
        /**
         * Asks for this slot's network quality every 2 seconds on a new thread until closeOneVide
         * sets m_exit. Each successful loginDevice starts another such thread.
         */
        public void start_qs_monitor() {
            // 开启线程，循环获取网络质量信息
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while( !m_exit ){
                        try {
                            funclibAgent.GetDeviceNetworkQSInfo( m_devId );
                            Thread.sleep(2000, 0);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
        /**
         * Joins the network text and the decoder text with CRLF and posts the result to the UI
         * thread. If both are empty, the view is left unchanged.
         */
        public void update_qs_info() {
            String info = "";
            if( !TextUtils.isEmpty(m_qs_info) ){
                info += m_qs_info + "\r\n";
            }
            if( !TextUtils.isEmpty(m_dec_info) ){
                info += m_dec_info;
            }
            if( TextUtils.isEmpty(info) ){
                return;
            }

            final String finfo = info;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    m_tv_qs_info.setText(finfo);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_video_view;
    }

    @Override
    public void destroy() {


        // Stops every stream first, then talk and audio output for every slot, then detaches both
        // agents' callbacks so that no more callbacks reach this activity.
        stopAllVideo();

        for( int i=0; i<MaxBranch; i++ ){
            if( m_devMap.get(i).m_audio != null ){
                m_devMap.get(i).m_audio.stopTalk();
                m_devMap.get(i).m_audio.stopOutAudio();
            }
        }
        if( funclibAgent != null )
            funclibAgent.setIFunclibAgentCB(null);
        if( playCtrlAgent != null )
            playCtrlAgent.setIPlayCtrlAgentCB(null);

        // Port mappings are cleared and slot logins reset, so a P2P connect event no longer
        // requests any stream.
        m_devIdOrPortMap.clear();
        m_portOrDevIdMap.clear();
        for( int i=0; i<MAX_PLAY_NUMS; i++ ){
            m_devMap.get(i).m_loginResult = -1;
        }


        // The agents are freed 100 ms later through a Handler on the calling thread's Looper;
        // until then the fields stay non-null.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                if( playCtrlAgent != null )
                    playCtrlAgent.free();
                if( funclibAgent!=null ){
                    funclibAgent.free();
                }
                playCtrlAgent = null;
                funclibAgent = null;
            }
        }, 100);
    }

    /**
     * Marks the slot as exited, which ends its monitor loop. If a decoder port is open, it stops
     * and frees the port, stops talk and the watch for the channel ID, removes both map entries
     * and resets m_port to -1.
     */
    public void closeOneVide(PlayerDevice _dev){
        _dev.m_exit = true;
        if( funclibAgent!=null && playCtrlAgent!=null && _dev!=null && _dev.m_port>=0 ){
            playCtrlAgent.StopAgent(_dev.m_port);
            playCtrlAgent.FreeProtAgent(_dev.m_port);

            funclibAgent.StopTalkAgent(_dev.m_devId);
            funclibAgent.StopWatchAgent(_dev.m_devId);

            m_devIdOrPortMap.remove(_dev.m_devId);
            m_portOrDevIdMap.remove(_dev.m_port);
            _dev.m_port = -1;
        }
    }

    /**
     * Closes every slot from 0 to size()-1; the keys are exactly that range, as filled in
     * initGLView.
     */
    public void stopAllVideo(){
        for( int i=0; i<m_devMap.size(); i++ ){
            closeOneVide(m_devMap.get(i));
        }
    }
}

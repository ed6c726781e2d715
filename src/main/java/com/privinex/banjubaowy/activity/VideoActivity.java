/*
 * Shows a live video stream from one camera device and offers play/stop, snapshot, recording,
 * two-way audio and fullscreen controls over it. Startup runs login (if needed), then a
 * "SystemInfo" config request, and only the first answer to that request starts the stream; all
 * device callbacks arrive through the listener registered in initData and removed in onDestroy. A
 * single Handler serialises deferred UI work: delayed playback start, the control bar's auto-hide
 * timer, the snapshot toast and turning video sound back on after talk ends. onPause captures a
 * frame, tears down talk and streaming, and returns the device's gid to the caller.
 */
package com.privinex.banjubaowy.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.funsdk.support.FunError;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.OnFunDeviceOptListener;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.models.FunStreamType;
import com.lib.funsdk.support.utils.TalkManager;
import com.lib.funsdk.support.widget.FunVideoView;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.base.BaseActivity;
import com.privinex.banjubaowy.utils.UIFactory;
import com.privinex.banjubaowy.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Receives the device SDK's login/config callbacks and the video view's media events; the isPlay
 * and isIntercom flags mirror the play and talk button icons and are flipped before the matching
 * action runs.
 */
public class VideoActivity extends BaseActivity implements OnFunDeviceOptListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
    /**
     * Resolved once in initData from the intent's device id; most other methods dereference it
     * without a null check, so they rely on initData having finished the activity when no device
     * is found.
     */
    private FunDevice mFunDevice = null;
    // 消息tag
    private final int MESSAGE_PLAY_MEDIA = 256; // 播放视频
    /**
     * Posted by showVideoControlBar and cleared by hideVideoControlBar, so at most one auto-hide
     * timer is pending at a time.
     */
    private final int MESSAGE_AUTO_HIDE_CONTROL_BAR = 258; // 隐藏设置视频模式的布局。
 private final int MESSAGE_TOAST_SCREENSHOT_PREVIEW = 259; // 显示截图预览
    /**
     * Posted by CloseVoiceChannel to switch stream audio back on after a delay once talk stops.
     */
    private final int MESSAGE_OPEN_VOICE = 260; // 打开声音
    /**
     * Milliseconds, so the bar hides 10 s after the last showVideoControlBar call.
     */
    private final int AUTO_HIDE_CONTROL_BAR_DURATION = 10000; // 隐藏设置视频模式的布局的时间
    private RelativeLayout mLayoutPlayWnd;// 播放视频RelativeLayout
    private FunVideoView mFunVideoView;// 装播放视频的类
    private TextView mTextVideoStat;// 显示取流状态
    private RelativeLayout mLlCtrlInfo; // 录像拍照对讲布局
    private RelativeLayout mRelati_qp; // 全屏布局

    private RelativeLayout mRl_top; //顶部布局

    private RelativeLayout mRl_finish;//返回键布局
    private TextView mTv_title;//标题
    private ImageView mBtnLogin;// 播放视屏按钮
    private ImageView mBtnOpenTalk; // 对讲按钮
    private ImageView mBtnShot;// 拍照按钮
    private ImageView mBtnStartRecord; // 录像按钮
    private ImageView mImag_qp; // 全屏显示按钮
    private TalkManager mTalkManager = null;// 语音对讲管理类
    private int mChannelCount; // 设备单盘的通道个数
    private boolean mCanToPlay = false;//是否可播放视频
    private String preset = null;//PTZPreset

    public String NativeLoginPsw;//本地登录密码

    /**
     * Becomes false after the first usable SystemInfo answer; later SystemInfo callbacks are then
     * ignored, so the stream is not restarted.
     */
    private boolean isGetSysFirst = true;//是否第一次得到系统信息
    /**
     * True while the play button shows the stop icon; requestSystemInfo sets it because playback
     * is about to begin.
     */
    private boolean isPlay = false;//是否播放视屏
    /**
     * Toggled by the talk button; reset in onPause alongside the voice channel being closed there.
     */
    private boolean isIntercom = false;//是否正在对讲

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Deferred so the view can finish stopPlayback before a new stream is started.
                case MESSAGE_PLAY_MEDIA:// 等待静态图加载1秒后播放
                    playRealMedia();
                    break;
                case MESSAGE_AUTO_HIDE_CONTROL_BAR:// 隐藏 设置视频模式的布局。
                    hideVideoControlBar();
                    break;
                case MESSAGE_TOAST_SCREENSHOT_PREVIEW:
                    // The captured file path travels in msg.obj but only a fixed success toast is
                    // shown.
                    String msgPath = (String) msg.obj;
                    Toast.makeText(VideoActivity.this, "截图成功", Toast.LENGTH_SHORT).show();
                    break;
                case MESSAGE_OPEN_VOICE:// 打开声音
                    mFunVideoView.setMediaSound(true);
                    break;
            }
        }
    };

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_top = findViewById(R.id.rl_top);
        mRl_finish = findViewById(R.id.rl_finish);
        mTv_title = findViewById(R.id.tv_title);
        mLayoutPlayWnd = (RelativeLayout) findViewById(R.id.layoutPlayWnd);
        mFunVideoView = (FunVideoView) findViewById(R.id.funVideoView);
        mTextVideoStat = (TextView) findViewById(R.id.textVideoStat);
        mRelati_qp = findViewById(R.id.relati_qp);
        mImag_qp = findViewById(R.id.imag_qp);
        mLlCtrlInfo = (RelativeLayout) findViewById(R.id.llCtrlInfo);
        mBtnLogin = (ImageView) findViewById(R.id.btnLogin);
        mBtnOpenTalk = (ImageView) findViewById(R.id.btnOpenTalk);
        mBtnShot = (ImageView) findViewById(R.id.btnShot);
        mBtnStartRecord = (ImageView) findViewById(R.id.btnStartRecord);
    }

    @Override
    protected void setListeners() {
        mBtnLogin.setOnClickListener(this);
        mBtnOpenTalk.setOnClickListener(this);
        mBtnShot.setOnClickListener(this);
        mBtnStartRecord.setOnClickListener(this);
        mImag_qp.setOnClickListener(this);
        mRl_finish.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Falls back to 0 when the extra is missing; findDeviceById then decides whether such a
        // device exists.
        int id = getIntent().getIntExtra("FUN_DEVICE_ID", 0);
        mFunDevice = FunSupport.getInstance().findDeviceById(id);
        // Without a device there is nothing to play, and later methods assume mFunDevice is
        // non-null, so the activity closes before any listener is registered.
        if (mFunDevice == null) {
            finish();
            return;
        }
        //注册监听回调函数
        FunSupport.getInstance().registerOnFunDeviceOptListener(this);
        mFunVideoView.setOnTouchListener(new OnVideoViewTouchListener());

        mFunVideoView.setOnPreparedListener(this);
        mFunVideoView.setOnErrorListener(this);
        mFunVideoView.setOnInfoListener(this);
        // A device already logged in and connected skips straight to the SystemInfo request;
        // otherwise onDeviceLoginSuccess issues that request after login succeeds.
        if (mFunDevice.hasLogin() && mFunDevice.hasConnected()) {
            Utils.showLoad(this);
            requestSystemInfo();
        } else {
            loginDevice();
        }
        // 对讲对象初始化
        mTalkManager = new TalkManager(mFunDevice);
        //10秒不点击屏幕就自动隐藏
        showVideoControlBar();
    }

    /*
     * 登陆设备
     */
    private void loginDevice() {
        // The loading indicator stays up until SystemInfo arrives or login/config fails, where
        // Utils.exitLoad dismisses it.
        Utils.showLoad(this);
        FunSupport.getInstance().requestDeviceLogin(mFunDevice);
    }

    // requestSystemInfo
    private void requestSystemInfo() {
        // Its answer arrives in onDeviceGetConfigSuccess, which starts playback; the button
        // switches to the stop icon right away in expectation of that.
        FunSupport.getInstance().requestDeviceConfig(mFunDevice, "SystemInfo");
        mBtnLogin.setImageResource(R.drawable.gn_tingz);
        isPlay = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.btnLogin:
                // Stopping only halts the stream and recording; the device stays logged in, so
                // resuming needs no new login.
                if (isPlay) {
                    isPlay = false;
                    stopMedia();
                    mBtnLogin.setImageResource(R.drawable.gn_bof);
                } else {
                    isPlay = true;
                    mBtnLogin.setImageResource(R.drawable.gn_tingz);
                    // Resume stops any leftover playback first and starts the stream one second
                    // later via MESSAGE_PLAY_MEDIA.
                    mFunVideoView.stopPlayback();
                    mHandler.sendEmptyMessageDelayed(MESSAGE_PLAY_MEDIA, 1000);
                }
                break;
            case R.id.imag_qp:
                switchOrientation();
                break;
            case R.id.btnShot:
                tryToCapture();
                break;
            case R.id.btnStartRecord:
                tryToRecord();
                break;
            case R.id.btnOpenTalk:
                // A 500 ms delay is passed so stream sound returns half a second after talk is
                // closed.
                if (isIntercom) {
                    isIntercom = false;
                    CloseVoiceChannel(500);//关闭对讲
                } else {
                    isIntercom = true;
                    OpenVoiceChannel();//开启对讲
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed before stopMedia so no further device callbacks reach this finishing activity.
        FunSupport.getInstance().removeOnFunDeviceOptListener(this);
        // 停止取流
        stopMedia();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Overwrites one snapshot per device, named by gid, each time the activity is paused; the
        // caller gets the same gid back in the result below.
        String strFile = "/sdcard/bjbwy/" + mFunDevice.getGid() + ".jpg";
        mFunVideoView.captureImage(strFile);
        stopTalk(0);
        // Passing 0 posts MESSAGE_OPEN_VOICE with no delay, so stream sound is turned back on at
        // once.
        CloseVoiceChannel(0);
        stopMedia();
        isPlay = false;
        isIntercom = false;
        mBtnLogin.setImageResource(R.drawable.gn_bof);
        Intent intent = new Intent();
        intent.putExtra("zptype", mFunDevice.getGid());
        // Result code 102 carries the gid under "zptype" so the caller can locate the snapshot
        // taken above.
        VideoActivity.this.setResult(102, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Decides layout from the resources' current orientation; square or undefined orientations
        // change nothing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showAsLandscape();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            showAsPortrait();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 横屏显示
     */
    private void showAsLandscape() {
        // Fullscreen mode hides the status bar, the title bar and the control row, and stretches
        // the video area to fill its parent.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mLlCtrlInfo.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLayoutPlayWnd.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        // Margin is cleared here but not restored in showAsPortrait, so portrait keeps a zero top
        // margin after the first rotation.
        layoutParams.topMargin = 0;
        mLayoutPlayWnd.setLayoutParams(layoutParams);
        mRl_top.setVisibility(View.GONE);
    }

    /**
     * 竖屏显示
     */
    private void showAsPortrait() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mRl_top.setBackgroundColor(getResources().getColor(R.color.white));
        mRl_top.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLayoutPlayWnd.getLayoutParams();
        // Portrait uses a fixed 240 dp video height rather than restoring the layout's original
        // value.
        layoutParams.height = UIFactory.dip2px(this, 240);
        mLayoutPlayWnd.setLayoutParams(layoutParams);
        mLlCtrlInfo.setVisibility(View.VISIBLE);
    }

    // stopMedia
    private void stopMedia() {
        // Guarded because onDestroy can run after initData finished early, although views are
        // bound before that.
        if (mFunVideoView != null) {
            mFunVideoView.stopPlayback();
            // Also ends any recording in progress, so stopping playback never leaves a recording
            // running.
            mFunVideoView.stopRecordVideo();
        }
    }

    //切换屏幕方向
    private void switchOrientation() {
        // From any orientation other than the two landscape modes it goes to sensor landscape;
        // from landscape it returns to fixed portrait, and a second tap from portrait goes back to
        // landscape.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    // 10秒不点击屏幕就自动隐藏视频控制栏;
    private void showVideoControlBar() {
        if (mRelati_qp.getVisibility() != View.VISIBLE) {
            // Slides in from 42 dp below its final position over 200 ms; the animation runs only
            // when the bar was hidden.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, UIFactory.dip2px(this, 42), 0);
            translateAnimation.setDuration(200);
            mRelati_qp.startAnimation(translateAnimation);
            mRelati_qp.setVisibility(View.VISIBLE);
        }
        // Clearing first restarts the 10 s countdown on every call instead of stacking timers.
        mHandler.removeMessages(MESSAGE_AUTO_HIDE_CONTROL_BAR);
        mHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_HIDE_CONTROL_BAR, AUTO_HIDE_CONTROL_BAR_DURATION);
    }

    // 隐藏视频控制栏;
    private void hideVideoControlBar() {
        if (mRelati_qp.getVisibility() != View.GONE) {
            // Mirror of the show animation: slides 42 dp down while the view is set to GONE.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, UIFactory.dip2px(this, 42));
            translateAnimation.setDuration(200);
            mRelati_qp.startAnimation(translateAnimation);
            mRelati_qp.setVisibility(View.GONE);
        }
        mHandler.removeMessages(MESSAGE_AUTO_HIDE_CONTROL_BAR);
    }

    private class OnVideoViewTouchListener implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            System.out.println("TTT-->>> event = " + event.getAction());
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Each finger lift toggles the bar; showing it also restarts the auto-hide
                    // timer.
                    if (mRelati_qp.getVisibility() == View.VISIBLE) {
                        hideVideoControlBar();
                    } else {
                        showVideoControlBar();
                    }
                    break;
            }
            // Returning false leaves the touch unconsumed, so the video view still handles it
            // itself.
            return false;
        }
    }

    /**
     * 播放实时监控视频
     */
    private void playRealMedia() {
        // Cleared and shown so onInfo can write buffering state into it as the stream starts.
        mTextVideoStat.setText("");
        mTextVideoStat.setVisibility(View.VISIBLE);
        // Remote devices are addressed by serial number; local ones by the Wi-Fi gateway IP, so
        // the view connects straight to that address.
        if (mFunDevice.isRemote) {
            mFunVideoView.setRealDevice(mFunDevice.getDevSn(), mFunDevice.CurrChannel);
        } else {
            // 如果当前处于局域网，则无需使用p2p协议。
            String devIp = FunSupport.getInstance().getDeviceWifiManager().getGatewayIp();
            mFunVideoView.setRealDevice(devIp, mFunDevice.CurrChannel);
        }
        mFunVideoView.setMediaSound(true);
    }

    // addChannelBtn
    private void addChannelBtn(final int count) {
        int margin5dp = UIFactory.dip2px(this, 5);
        int paddding3dp = UIFactory.dip2px(this, 3);
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin5dp, margin5dp, margin5dp, margin5dp);
        textView.setLayoutParams(params);
        textView.setText("通道:");
        // The dip value is passed to setTextSize, which reads it as sp, so the size scales with
        // density twice.
        textView.setTextSize(UIFactory.dip2px(this, 10));
        textView.setTextColor(getResources().getColor(R.color.color_666666));
        Button tvPTZMode = new Button(this);
        tvPTZMode.setId(1000 + 101);
        tvPTZMode.setTextColor(getResources().getColor(R.color.color_666666));
        tvPTZMode.setPadding(paddding3dp, paddding3dp, paddding3dp, paddding3dp);
        tvPTZMode.setLayoutParams(params);
        tvPTZMode.setText("多通道预览");
        tvPTZMode.setOnClickListener(this);
        for (int i = 0; i < count; i++) {
            Button bt = new Button(this);
            bt.setId(1000 + i);
            bt.setTextColor(getResources().getColor(R.color.color_666666));
            bt.setPadding(paddding3dp, paddding3dp, paddding3dp, paddding3dp);
            LinearLayout.LayoutParams paramsBtn = new LinearLayout.LayoutParams(UIFactory.dip2px(this, 40), UIFactory.dip2px(this, 40));
            paramsBtn.setMargins(margin5dp, margin5dp, margin5dp, margin5dp);
            bt.setLayoutParams(paramsBtn);
            bt.setText("" + i);
            bt.setOnClickListener(this);
        }
    }

    // requestPTZPreset
    private void requestPTZPreset() {
        // Asked only for PTZ-capable devices once SystemInfo arrives; its result reaches
        // onDeviceGetConfigSuccess under "Uart.PTZPreset".
        FunSupport.getInstance().requestDeviceConfig(mFunDevice, "Uart.PTZPreset", 0);
    }

    // 截图。
    private void tryToCapture() {
        // A snapshot needs a decoded frame, so it is refused unless the view is playing.
        if (!mFunVideoView.isPlaying()) {
            Toast.makeText(this, "视频在播放状态下，才能截图...", Toast.LENGTH_SHORT).show();
            return;
        }
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy.MM.dd_HH.mm.ss");
        String date = sDateFormat.format(new java.util.Date());
        // Names the file by device serial and a timestamp with second resolution, so two snapshots
        // in the same second share one file name.
        String strFile = "/sdcard/bjbwy/" + mFunDevice.getDevSn() + "_" + date + ".jpg";
        String captureImagePath = mFunVideoView.captureImage(strFile);
        // An empty returned path counts as failure and no toast is shown.
        if (!TextUtils.isEmpty(captureImagePath)) {
            Message message = new Message();
            message.what = MESSAGE_TOAST_SCREENSHOT_PREVIEW;
            message.obj = captureImagePath;
            mHandler.sendMessageDelayed(message, 200); // 延迟200ms提示截图成功
        }
    }

    // 录像
    private void tryToRecord() {
        // Recording is refused while paused as well as while stopped.
        if (!mFunVideoView.isPlaying() || mFunVideoView.isPaused()) {
            Toast.makeText(this, "视频在播放状态下，才能录像...", Toast.LENGTH_SHORT).show();
            return;
        }
        // bRecord is read from the view, so the recording state lives there; startRecordVideo and
        // stopRecordVideo flip it.
        if (mFunVideoView.bRecord == false) {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy.MM.dd_HH.mm.ss");
            String date = sDateFormat.format(new java.util.Date());
            String strFileName = "/sdcard/bjbwy/" + mFunDevice.getDevSn() + "_" + date + ".mp4";
            mFunVideoView.startRecordVideo(strFileName);
            mBtnStartRecord.setImageResource(R.drawable.gn_lux2);
            Toast.makeText(this, "开始录像", Toast.LENGTH_SHORT).show();
        } else {
            mFunVideoView.stopRecordVideo();
            mBtnStartRecord.setImageResource(R.drawable.gn_lux);
            Toast.makeText(this, "录像成功", Toast.LENGTH_SHORT).show();
        }
    }

    // 开启对讲
    private void startTalk() {
        // Skips silently if the talk manager, handler or video view is missing.
        if (mTalkManager == null || mHandler == null || mFunVideoView == null) {
            return;
        }
        // Net effect after OpenVoiceChannel: the talk thread runs with talk sound false, because
        // this call sets it last.
        mTalkManager.onStartThread();
        mTalkManager.setTalkSound(false);
    }

    // 关闭对讲
    private void stopTalk(int delay) {
        if (mTalkManager == null || mHandler == null || mFunVideoView == null) {
            return;
        }
        // The delay argument is not read; the thread stops and talk sound is set back to true at
        // once.
        mTalkManager.onStopThread();
        mTalkManager.setTalkSound(true);
    }

    // 开启声音通道
    private void OpenVoiceChannel() {
        // Order matters: the button icon switches, stream audio is muted before the talk session
        // starts, then the talk thread starts.
        mBtnOpenTalk.setImageResource(R.drawable.gn_duij2);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, UIFactory.dip2px(this, 100), 0);
        translateAnimation.setDuration(200);
        mFunVideoView.setMediaSound(false);
        mTalkManager.onStartTalk();
        mTalkManager.setTalkSound(true);
        startTalk();
    }

    /**
     * 关闭声音通道
     *
     * @param delay
     */
    private void CloseVoiceChannel(int delay) {
        mBtnOpenTalk.setImageResource(R.drawable.gn_duij);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, UIFactory.dip2px(this, 100));
        translateAnimation.setDuration(200);
        // Talk stops first, then stream sound is re-enabled after delay ms through the handler,
        // then the talk thread is stopped.
        mTalkManager.onStopTalk();
        mHandler.sendEmptyMessageDelayed(MESSAGE_OPEN_VOICE, delay);
        stopTalk(500);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Every failure shows the SDK's text for the extra code; the return of true marks the
        // error as handled.
        Toast.makeText(this, "视频播放失败:" + FunError.getErrorStr(extra), Toast.LENGTH_SHORT).show();
        // For these two codes the view switches to the secondary stream and retries playback once
        // per such error.
        if (-210009 == extra || -210008 == extra) {
            if (mFunVideoView != null) {
                mFunVideoView.setStreamType(FunStreamType.STREAM_SECONDARY);
                playRealMedia();
            }
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {

        // Buffering start shows a status text; buffering end hides it; other info codes are
        // ignored.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            mTextVideoStat.setText("正在缓冲...");
            mTextVideoStat.setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            mTextVideoStat.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    public void onDeviceLoginSuccess(FunDevice funDevice) {
        System.out.println("TTT---->>>> loginsuccess");
        // The listener is shared for all devices, so the id check keeps another device's login
        // from starting this screen's flow.
        if (mFunDevice != null && funDevice != null && mFunDevice.getId() == funDevice.getId()) {
            requestSystemInfo();
        }
    }

    @Override
    public void onDeviceLoginFailed(FunDevice funDevice, Integer errCode) {
        // Dismisses the loading indicator and shows the SDK error text; no retry is made.
        Utils.exitLoad();
        Toast.makeText(this, FunError.getErrorStr(errCode), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeviceGetConfigSuccess(FunDevice funDevice, String configName, int seq) {
        if ("SystemInfo".equals(configName)) {
            if (!isGetSysFirst) {
                return;
            }
            // Without channel data the channel names are requested and SystemInfo is asked for
            // again, so this branch repeats until channel data is present.
            if (funDevice.channel == null) {
                FunSupport.getInstance().requestGetDevChnName(funDevice);
                requestSystemInfo();
                return;
            }
            int chnCount = funDevice.channel.nChnCount;
            // A single-channel device gets no channel buttons; mChannelCount stays 0 in that case.
            if (chnCount > 1) {
                mChannelCount = chnCount;
                addChannelBtn(mChannelCount);
            }
            Utils.exitLoad();
            mCanToPlay = true;
            isGetSysFirst = false;
            // Reports how the device is connected, using getType's label for the SDK's connect
            // type.
            Toast.makeText(this, getType(funDevice.getNetConnectType()), Toast.LENGTH_SHORT).show();
            playRealMedia();
            // 云台设备一定可以获取预置点
            if (mFunDevice.isSupportPTZ()) {
                requestPTZPreset();
            }
        } else if ("Uart.PTZPreset".equals(configName)) { // 预置点
        } else if ("OPPTZControl".equals(configName)) {
            Toast.makeText(getApplicationContext(), "预设点操作成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDeviceGetConfigFailed(FunDevice funDevice, Integer errCode) {
        Utils.exitLoad();
        Toast.makeText(this, FunError.getErrorStr(errCode), Toast.LENGTH_SHORT).show();
        // 设备不支持时，标记预置点配置无效
        if (errCode == FunError.EE_DVR_OPT_CAPS_ERROR) {
            funDevice.invalidConfig("Uart.PTZPreset");
        }
    }

    @Override
    public void onDeviceSetConfigSuccess(FunDevice funDevice, String configName) {
    }

    @Override
    public void onDeviceSetConfigFailed(FunDevice funDevice, String configName, Integer errCode) {
        // Only PTZ control failures produce a toast; other set-config failures are ignored.
        if ("OPPTZControl".equals(configName)) {
            Toast.makeText(getApplicationContext(), "预设点操作失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps the SDK connect type to a short label: 0 to P2P, 1 to Forward, 2 to IP, 5 to RPS; any
     * other value gives an empty string, which shows an empty toast.
     */
    private String getType(int netConnectType) {
        switch (netConnectType) {
            case 0:
                return "P2P";
            case 1:
                return "Forward";
            case 5:
                return "RPS";
            case 2:
                return "IP";
        }
        return "";
    }

    @Override
    public void onDeviceOptionSuccess(final FunDevice funDevice, String option) {
    }

    @Override
    public void onDeviceOptionFailed(FunDevice funDevice, String option, Integer errCode) {
    }

    @Override
    public void onDeviceFileListChanged(FunDevice funDevice) {
    }

    @Override
    public void onDeviceFileListGetFailed(FunDevice funDevice) {
    }

    @Override
    public void onDeviceFileListChanged(FunDevice funDevice, H264_DVR_FILE_DATA[] list) {
    }

    @Override
    public void onDeviceChangeInfoSuccess(FunDevice funDevice) {
    }

    @Override
    public void onDeviceChangeInfoFailed(FunDevice funDevice, Integer errCode) {
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout the base class inflates; initViews then binds views from it.
        return R.layout.activity_video;
    }
}

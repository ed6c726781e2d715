/*
 * Tests the live camera view, MainYuvShowActivity, reached as a user would: log in, tap a region
 * in MonitorListActivity, tap a device in MonitorVivoeActivity, then build the activity from the
 * intent that list started. Assertions read the activity's first PlayerDevice, the quality-info
 * text view and the latest toast. They poll with await because device login, frames and
 * network-quality replies arrive on SDK threads. A replaced microphone source supplies sine
 * samples at real-time pace for the talk tests, and after each test any opened activity is
 * destroyed and the looper idled for the delayed SDK release.
 */
package com.privinex.banjubaowy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privinex.banjubaowy.AppTest;
import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.utils.AppValue;

import ipc.android.sdk.com.SDK_CONSTANT;
import ipc.android.sdk.com.TPS_AUDIO_PARAM;
import ipc.android.sdk.com.TPS_NotifyInfo;
import ipc.android.sdk.com.TPS_TALKRsp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.ByteOrder;
import java.time.Duration;

/** 实时监控（type "0"摄像头，ipc P2P SDK）：从设备列表打开，对着摄像头替身运行 */
public class MainYuvShowActivityTest extends AppTest {
    /**
     * Set by open together with activity; close uses both to tear the activity down.
     */
    private ActivityController<MainYuvShowActivity> controller;
    private MainYuvShowActivity activity;

    /**
     * Installed before each test so any AudioRecord the activity opens reads from this source.
     */
    @Before
    public void microphone() {
        // 麦克风：8kHz，读多少样本就等多少时间
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                // At 8 kHz, size samples last size/8 ms, e.g. 1600 samples sleep 200 ms, so reads
                // are paced like a live microphone.
                sleep(size / 8);
                // A sine of amplitude 2000 whose period is about 19 samples (2π·3) gives audible,
                // non-silent data.
                for (int i = 0; i < size; i++) data[offset + i] = (short) (2000 * Math.sin(i / 3.0));
                return size;
            }
        });
    }

    @After
    public void close() {
        // Only an activity that was opened and is not yet destroyed is torn down here.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // destroy()里延时释放SDK
        }
    }

    /** 登录，监控分组 → 区域的设备列表 → 点设备（列表显示设备ID），打开它启动的页面 */
    private MainYuvShowActivity open(String region, String deviceId) {
        // The group list needs a live session, so the test waits for AppValue.online before
        // building it.
        login();
        await(() -> AppValue.online);
        MonitorListActivity groups = Robolectric.buildActivity(MonitorListActivity.class).setup().get();
        ListView groupList = groups.findViewById(R.id.listview);
        await(() -> groupList.getAdapter() != null);
        ListAdapter adapter = groupList.getAdapter();
        // The loop does not stop at a match; each row named region is tapped, and the first queued
        // intent is used below.
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter bind a fresh row to item i, so its click
            // listener acts on that group.
            View row = adapter.getView(i, null, null);
            if (region.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                row.findViewById(R.id.relat_dmjk).performClick();
            }
        }
        Intent next = shadowOf(groups).getNextStartedActivity();
        MonitorVivoeActivity devices = Robolectric.buildActivity(MonitorVivoeActivity.class, next).setup().get();
        settle();
        ListView list = devices.findViewById(R.id.listview);
        await(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (deviceId.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                // performItemClick with the row and its position fires the list's item listener as
                // a tap would.
                list.performItemClick(row, i, i);
            }
        }
        next = shadowOf(devices).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainYuvShowActivity.class, next).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // 延时20ms登录设备
        return activity;
    }

    /**
     * The entry with key 0 in m_devMap is the one device this activity plays.
     */
    private MainYuvShowActivity.PlayerDevice dev() {
        return activity.m_devMap.get(0);
    }

    private String qsText() {
        return ((TextView) activity.findViewById(R.id.txt_qs_info_1)).getText().toString();
    }

    /**
     * Idling the main looper runs anything the click posted before the caller asserts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deviceFromTheListLogsInAndPlays() {
        open("东门", "IPC10001");
        Intent started = activity.getIntent();
        // These extras come from the device list: device ID, password and zptype.
        assertEquals("IPC10001", started.getStringExtra("DevID"));
        assertEquals("admin123", started.getStringExtra("password"));
        assertEquals("101", started.getStringExtra("zptype"));

        // A non-negative port means the device is logged in and playing; more than two buffered
        // frames show video flowing.
        await(() -> dev().m_port >= 0 && dev().m_render.getFrameBufferSize() > 2);
        assertEquals(0, dev().m_loginResult);
        await(() -> qsText().contains("RecvAudioBytes=") && qsText().contains("FrameRate=10"));
        assertTrue(activity.is_audio_support());
    }

    @Test
    public void stopLogsOutAndPlayLogsInAgainWithFreshQualityFigures() {
        open("东门", "IPC10001");
        await(() -> qsText().contains("RecvAudioBytes="));
        // The first click on btnLogin stops: port -1, m_exit set, isBF false; the second click
        // sets isBF and logs in again.
        click(R.id.btnLogin);
        assertEquals(-1, dev().m_port);
        assertTrue(dev().m_exit);
        assertFalse(activity.isBF);

        click(R.id.btnLogin);
        assertTrue(activity.isBF);
        await(() -> dev().m_port >= 0);
        // The frame count is kept so that growth proves new frames after the second login.
        int frames = dev().m_render.getFrameBufferSize();
        await(() -> dev().m_render.getFrameBufferSize() > frames);
        // 第二次网络质量应答按本次登录计算音频速率，不再报“音频数据不够”
        sleep(4500);
        // Runs toasts posted by the quality replies received during the sleep.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals("检测到接收的音频数据不够！", ShadowToast.getTextOfLatestToast());
        // The regex keeps only the number after RecvAudioBytes/s=, which must be at least 7500.
        assertTrue(Long.parseLong(qsText().replaceAll("(?s).*RecvAudioBytes/s=(\\d+).*", "$1")) >= 7500);
    }

    @Test
    public void recordWritesIntoBjbwyUntilStopped() {
        open("东门", "IPC10001");
        await(() -> dev().m_port >= 0);
        // The first tap starts recording; the newest IPC10001_ file is picked because
        // /sdcard/bjbwy is shared and may hold older ones.
        click(R.id.btnStartRecord);
        assertEquals("正在录制，目录在/sdcard/bjbwy/", ShadowToast.getTextOfLatestToast());
        File file = java.util.Arrays.stream(new File("/sdcard/bjbwy").listFiles((d, n) -> n.startsWith("IPC10001_")))
                .max(java.util.Comparator.comparing(File::lastModified)).get();
        assertTrue(file.getName().endsWith(".mp4"));
        // Over 100000 bytes shows frames are being written to the file.
        await(() -> file.length() > 100000);

        click(R.id.btnStartRecord);
        assertEquals("停止录像", ShadowToast.getTextOfLatestToast());
        // The size taken after the second tap must not change 300 ms later, proving writing
        // stopped; the file is then removed.
        long size = file.length();
        sleep(300);
        assertEquals(size, file.length());
        file.delete();
    }

    @Test
    public void talkSendsTheMicrophoneAndClosesWithAToast() {
        open("东门", "IPC10001");
        // Talk needs both audio support and a logged-in port before the button is tapped.
        await(() -> activity.is_audio_support() && dev().m_port >= 0);
        click(R.id.btnOpenTalk);
        assertTrue(activity.isDJ);
        // 麦克风经G711编码后由InputAudioDataAgent发给设备，网络质量里的SendAudioBytes随之增长
        await(() -> qsText().matches("(?s).*SendAudioBytes=[1-9].*"));

        click(R.id.btnOpenTalk);
        assertFalse(activity.isDJ);
        awaitToast("关闭对讲成功");
    }

    @Test
    public void talkIsRefusedWhenTheDeviceHasNoAudio() {
        // IPC10002 in another region reports no audio, so the tap only toasts and isDJ stays
        // false.
        open("地下车库", "IPC10002");
        await(() -> dev().m_port >= 0);
        click(R.id.btnOpenTalk);
        assertEquals("此设备不支持对讲", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isDJ);
    }

    @Test
    public void snapshotAnswersVideoNotOpenWithoutAGlThread() {
        open("东门", "IPC10001");
        await(() -> dev().m_render.getFrameBufferSize() > 0);
        // 帧已交给OpenglesRender，但截图取onDrawFrame画过的帧：主机上没有GL线程，没有画过
        click(R.id.btnShot);
        assertEquals("视频未打开", ShadowToast.getTextOfLatestToast());

        File thumbnail = new File("/sdcard/bjbwy/101.jpg"); // 离开时的缩略图（zptype=gid）
        // Leaving must not rewrite the thumbnail since nothing was drawn, yet the result code is
        // still 101, the zptype.
        long before = thumbnail.lastModified();
        controller.pause();
        sleep(300);
        assertEquals(before, thumbnail.lastModified());
        assertEquals(101, shadowOf(activity).getResultCode());
    }

    @Test
    public void fullScreenAndTapOnTheVideo() {
        open("东门", "IPC10001");
        // Each tap on the video toggles the relati_qp bar, from hidden to shown and back.
        View bar = activity.findViewById(R.id.relati_qp);
        click(R.id.llVideo1);
        assertEquals(View.VISIBLE, bar.getVisibility());
        click(R.id.llVideo1);
        assertEquals(View.GONE, bar.getVisibility());

        // imag_qp requests landscape and sets FLAG_FULLSCREEN; the test then delivers the matching
        // configuration change itself so the activity hides its control rows.
        click(R.id.imag_qp);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        Configuration land = new Configuration(activity.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(land);
        assertEquals(View.GONE, activity.findViewById(R.id.llCtrlInfo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_top).getVisibility());

        click(R.id.imag_qp);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A copy of land with only the orientation changed returns to portrait.
        Configuration port = new Configuration(land);
        port.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(port);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llCtrlInfo).getVisibility());
    }

    /** SDK 的同一个回调线程接连送来：对讲非G711、音频不够、丢包50%、两次关闭对讲失败；线程不阻塞、不抛异常，提示在主线程显示 */
    @Test
    public void warningsOnOneSdkThreadNeitherBlockNorThrow() throws Exception {
        open("东门", "IPC10001");
        await(() -> qsText().contains("RecvAudioBytes="));
        click(R.id.btnLogin); // 停止：不再有网络质量应答
        // Stopping ends quality replies; the pause lets earlier ones settle before the toast count
        // is taken.
        sleep(1100);
        // Between the two replies RecvCount rises by 1000 and LossCount by 500, the 50% loss in
        // the description; zero audio bytes give the too-little-audio warning.
        String qs = "<QSInfo DevId=\"IPC10001\" SendCount=\"0\" RetryCount=\"0\" RecvCount=\"%d\" LossCount=\"%d\""
                + " ReconnectCount=\"0\" SendAudioBytes=\"0\" RecvAudioBytes=\"0\" LossAudioBytes=\"0\"/>";
        // A notify record with result -1, serialized in native byte order, stands for a failed
        // talk close.
        byte[] closeFailed = new TPS_NotifyInfo("IPC10001".getBytes(), -1, new byte[0]).objectToByteBuffer(ByteOrder.nativeOrder()).array();
        // A talk answer whose encoder is AAC gives the non-G711 warning.
        TPS_TALKRsp aac = new TPS_TALKRsp();
        aac.setSzDevId("IPC10001".getBytes());
        aac.setAudioParam(new TPS_AUDIO_PARAM());
        aac.getAudioParam().setAudio_encoder("AAC".getBytes());
        // The one-element array lets the thread lambda hand a throwable back to the test.
        Throwable[] thrown = new Throwable[1];
        Thread sdk = new Thread(() -> {
            try {
                msg(SDK_CONSTANT.TPS_MSG_RSP_TALK, aac.objectToByteBuffer(ByteOrder.nativeOrder()).array());
                msg(SDK_CONSTANT.TPS_P2P_NETWORK_QS_INFO, String.format(qs, 1000, 100).getBytes());
                msg(SDK_CONSTANT.TPS_P2P_NETWORK_QS_INFO, String.format(qs, 2000, 600).getBytes());
                msg(SDK_CONSTANT.TPS_MSG_RSP_TALK_CLOSE, closeFailed);
                msg(SDK_CONSTANT.TPS_MSG_RSP_TALK_CLOSE, closeFailed);
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        // A daemon thread cannot keep the JVM alive if it blocks.
        sdk.setDaemon(true);
        int shown = ShadowToast.shownToastCount();
        sdk.start();
        sdk.join(3000);
        // Still alive after a 3 s join means the callback blocked.
        assertFalse(sdk.isAlive());
        assertNull(thrown[0]);
        // Running the main looper shows the posted toasts: five messages give five toasts, the
        // last being the close failure.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("关闭对讲失败", ShadowToast.getTextOfLatestToast());
        assertEquals(5, ShadowToast.shownToastCount() - shown);
    }

    /**
     * Calls the agent's msgRspCallBack reflectively with id, payload and length, as the SDK
     * callback thread would.
     */
    private void msg(int id, byte[] data) {
        ReflectionHelpers.callInstanceMethod(activity.funclibAgent, "msgRspCallBack", ClassParameter.from(int.class, id),
                ClassParameter.from(byte[].class, data), ClassParameter.from(int.class, data.length));
    }

    @Test
    public void offlineDeviceSaysSoAndCloses() {
        // IPC10003 is offline: the toast appears, the activity finishes and the port stays -1.
        open("中心广场", "IPC10003");
        awaitToast("设备不在线");
        assertTrue(activity.isFinishing());
        assertEquals(-1, dev().m_port);
    }
}

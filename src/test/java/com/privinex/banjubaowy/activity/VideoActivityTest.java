/*
 * Tests VideoActivity, the live view of camera FS20001, reached as a user would from the device
 * list of the 东门 region. openCamera logs in, builds MonitorVivoeActivity with a region JSON, taps
 * the camera's row, keeps the started intent, pauses the list and builds VideoActivity from that
 * intent, then waits until the player reports playing. Later tests press the screen's buttons and
 * check icons, toasts, private fields read by reflection, the files written to /sdcard/bjbwy and
 * what the gallery lists. The list and started fields carry openCamera's results to the tests, and
 * the leaving test resumes the list to see the thumbnail appear. The tests end with pause, stop
 * and destroy on the controller.
 */
package com.privinex.banjubaowy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.widget.FunVideoView;
import com.privinex.banjubaowy.AppTest;
import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.utils.AppValue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import launcher.Launcher;

/** Live view of a type "1" camera (FunSDK stand-in), reached from the device list of 东门. Native graphics: the
 * snapshots and recordings hold the frames the camera sent. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoActivityTest extends AppTest {
    /**
     * Directory where snapshots, recordings and the thumbnail land; files from earlier runs may
     * already be there, so newFiles compares against a listing taken before the action.
     */
    private static final File DIR = new File("/sdcard/bjbwy");
    /**
     * Kept so the leaving test can resume the device list and read its row.
     */
    private ActivityController<MonitorVivoeActivity> list;
    private Intent started; // 设备列表启动 VideoActivity 的 intent

    /** Logs in, opens the devices of 东门 as MonitorListActivity does, taps 东门车道 (FS20001, type "1"), waits for the picture. */
    private ActivityController<VideoActivity> openCamera() {
        login();
        await(() -> AppValue.online); // settle() can return before the login thread has started
        // The region arrives as a JSON string under dataBean; its gid decides which devices the
        // list loads.
        Intent region = new Intent().putExtra("dataBean",
                "{\"gid\":\"11\",\"regionName\":\"东门\",\"cellName\":\"伴居花园\",\"createType\":\"0\"}");
        list = Robolectric.buildActivity(MonitorVivoeActivity.class, region).setup();
        ListView lv = list.get().findViewById(R.id.listview);
        // The adapter is set only after the device list has loaded.
        await(() -> lv.getAdapter() != null);
        // Position 1 is the row for FS20001; the item click starts VideoActivity.
        lv.performItemClick(null, 1, 1);
        started = shadowOf(list.get()).getNextStartedActivity();
        // The intent is read before pausing, and the pause puts the list in the background the way
        // the video screen would cover it.
        list.pause();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, started).setup();
        // openCamera returns only once the player reports that it is playing.
        await(() -> player(controller.get()).isPlaying());
        return controller;
    }

    private static FunVideoView player(VideoActivity activity) {
        return activity.findViewById(R.id.funVideoView);
    }

    private static int icon(VideoActivity activity, int id) {
        // Returns the resource id the button's drawable was created from, so icon states are
        // compared by resource rather than by pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void idle(long ms) {
        // Advances the main-looper clock so delayed posts due within ms run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Files of the camera FS20001 that appeared in /sdcard/bjbwy since {@code before}. */
    private static List<File> newFiles(List<File> before, String suffix) {
        List<File> added = new ArrayList<>();
        for (File f : DIR.listFiles()) {
            // A file counts only if it has the camera's serial prefix and the right suffix and was
            // absent from the earlier listing.
            if (f.getName().startsWith("FS20001_") && f.getName().endsWith(suffix) && !before.contains(f)) added.add(f);
        }
        return added;
    }

    private static boolean isJpeg(File f) throws IOException {
        try (FileInputStream in = new FileInputStream(f)) {
            // A JPEG starts with the bytes FF D8; the second read happens only if the first byte
            // matches.
            return in.read() == 0xFF && in.read() == 0xD8;
        }
    }

    /** The paths the gallery (MonitorImagActivity) lists under 图片 or, after a tap on 视频, under 视频. */
    private static List<Object> gallery(boolean videos) {
        MonitorImagActivity gallery = Robolectric.buildActivity(MonitorImagActivity.class).setup().get();
        // Tapping 视频 switches the gallery to its video grid, and the adapter is then read from
        // that grid instead of the image grid.
        if (videos) gallery.findViewById(R.id.text_sp).performClick();
        ListAdapter adapter = ((GridView) gallery.findViewById(videos ? R.id.lv_show_video : R.id.lv_show_imag)).getAdapter();
        List<Object> paths = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) paths.add(adapter.getItem(i));
        return paths;
    }

    @Test
    public void openLogsInReadsSystemInfoAndPlays() throws Exception {
        ActivityController<VideoActivity> controller = openCamera();
        VideoActivity activity = controller.get();
        assertEquals("P2P", ShadowToast.getTextOfLatestToast()); // 连接方式
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the system info is read, the device has a channel count of 1.
        assertEquals(1, FunSupport.getInstance().findDeviceBySn("FS20001").channel.nChnCount);
        idle(500);
        // The screenshot is written to java.io.tmpdir as VideoActivity.png, and nothing asserts on
        // it.
        Launcher.snapshot(activity, new File(System.getProperty("java.io.tmpdir"), "VideoActivity.png"));
        controller.pause().stop().destroy();
    }

    @Test
    public void loginOrSystemInfoFailureShowsTheErrorAndStopsLoading() {
        // devices and errors are parallel: a device without a serial number should fail with
        // 设备序列号无效, one whose SystemInfo is invalid with 设备不支持该功能.
        FunDevice dev = new FunDevice(); // 没有序列号的设备
        dev.setGid("999");
        FunDevice noInfo = new FunDevice(); // 读不到系统信息的设备
        noInfo.setGid("998");
        noInfo.setDevSn("FS20009");
        noInfo.invalidConfig("SystemInfo");
        String[] errors = {"设备序列号无效", "设备不支持该功能"};
        FunDevice[] devices = {dev, noInfo};
        for (int i = 0; i < devices.length; i++) {
            // Registering the device lets VideoActivity find it from the FUN_DEVICE_ID extra.
            FunSupport.getInstance().setDeviceList(devices[i]);
            ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class,
                    new Intent().putExtra("FUN_DEVICE_ID", devices[i].getId())).setup();
            // The lambda needs an effectively final copy of the loop's message.
            String error = errors[i];
            await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
            // After either failure the loading dialog is closed and nothing plays.
            assertFalse(ShadowDialog.getLatestDialog().isShowing()); // 加载框已关
            assertFalse(player(controller.get()).isPlaying());
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void playButtonStopsAndRestarts() {
        ActivityController<VideoActivity> controller = openCamera();
        VideoActivity activity = controller.get();
        // gn_tingz is shown while playing and gn_bof while stopped, so the icon follows each
        // press.
        assertEquals(R.drawable.gn_tingz, icon(activity, R.id.btnLogin));
        activity.findViewById(R.id.btnLogin).performClick();
        assertFalse(player(activity).isPlaying());
        assertEquals(R.drawable.gn_bof, icon(activity, R.id.btnLogin));
        activity.findViewById(R.id.btnLogin).performClick();
        assertEquals(R.drawable.gn_tingz, icon(activity, R.id.btnLogin));
        idle(1000); // 1秒后重新取流
        await(() -> player(activity).isPlaying());
        controller.pause().stop().destroy();
    }

    @Test
    public void snapshotWritesAJpegWhilePlayingOnly() throws Exception {
        ActivityController<VideoActivity> controller = openCamera();
        VideoActivity activity = controller.get();
        List<File> before = Arrays.asList(DIR.listFiles());
        activity.findViewById(R.id.btnShot).performClick();
        // Idling lets the posted result toast run.
        idle(200);
        assertEquals("截图成功", ShadowToast.getTextOfLatestToast());
        List<File> shots = newFiles(before, ".jpg");
        assertEquals(1, shots.size());
        File shot = shots.get(0);
        // The name is the serial, an underscore, then a date and time with dot-separated fields.
        assertTrue(shot.getName().matches("FS20001_\\d{4}\\.\\d\\d\\.\\d\\d_\\d\\d\\.\\d\\d\\.\\d\\d\\.jpg"));
        assertTrue(isJpeg(shot));
        // The picture keeps the 704-pixel width of the frames the camera sent.
        assertEquals(704, BitmapFactory.decodeFile(shot.getPath()).getWidth());
        assertTrue(gallery(false).contains(shot.getPath()));

        activity.findViewById(R.id.btnLogin).performClick(); // 停止播放
        // Resetting toasts makes the count below cover only what the refused snapshot shows.
        ShadowToast.reset();
        activity.findViewById(R.id.btnShot).performClick();
        idle(200);
        assertEquals("视频在播放状态下，才能截图...", ShadowToast.getTextOfLatestToast());
        // Exactly one toast: the refusal, with no success toast beside it.
        assertEquals(1, ShadowToast.shownToastCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void recordWritesAnMp4WhilePlayingOnly() throws Exception {
        ActivityController<VideoActivity> controller = openCamera();
        VideoActivity activity = controller.get();
        List<File> before = Arrays.asList(DIR.listFiles());
        activity.findViewById(R.id.btnStartRecord).performClick();
        assertEquals("开始录像", ShadowToast.getTextOfLatestToast());
        // While recording the button shows gn_lux2, and it returns to gn_lux when recording stops.
        assertEquals(R.drawable.gn_lux2, icon(activity, R.id.btnStartRecord));
        sleep(600); // 收几帧
        activity.findViewById(R.id.btnStartRecord).performClick();
        assertEquals("录像成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.gn_lux, icon(activity, R.id.btnStartRecord));
        List<File> videos = newFiles(before, ".mp4");
        assertEquals(1, videos.size());
        // A non-empty file means frames were written during the recording.
        assertTrue(videos.get(0).length() > 0);
        assertTrue(gallery(true).contains(videos.get(0).getPath()));

        activity.findViewById(R.id.btnLogin).performClick(); // 停止播放
        activity.findViewById(R.id.btnStartRecord).performClick();
        assertEquals("视频在播放状态下，才能录像...", ShadowToast.getTextOfLatestToast());
        // Recording is refused when the player is stopped, and the player's bRecord flag stays
        // false.
        assertFalse(player(activity).bRecord);
        controller.pause().stop().destroy();
    }

    @Test
    public void talkOpensAndClosesTheVoiceChannel() {
        ActivityController<VideoActivity> controller = openCamera();
        VideoActivity activity = controller.get();
        // The talk manager and its mTalkOpen and mSending flags are private, so they are read by
        // reflection.
        Object talk = ReflectionHelpers.getField(activity, "mTalkManager");
        activity.findViewById(R.id.btnOpenTalk).performClick();
        assertEquals(R.drawable.gn_duij2, icon(activity, R.id.btnOpenTalk));
        assertTrue((boolean) ReflectionHelpers.getField(talk, "mTalkOpen"));
        assertTrue((boolean) ReflectionHelpers.getField(talk, "mSending"));
        assertFalse((boolean) ReflectionHelpers.getField(player(activity), "mMediaSound")); // 对讲时关掉设备声音

        // A second press closes the channel and stops sending, but the device sound is turned back
        // on only after a delay.
        activity.findViewById(R.id.btnOpenTalk).performClick();
        assertEquals(R.drawable.gn_duij, icon(activity, R.id.btnOpenTalk));
        assertFalse((boolean) ReflectionHelpers.getField(talk, "mTalkOpen"));
        assertFalse((boolean) ReflectionHelpers.getField(talk, "mSending"));
        idle(500); // 500ms后打开声音
        assertTrue((boolean) ReflectionHelpers.getField(player(activity), "mMediaSound"));
        controller.pause().stop().destroy();
    }

    @Test
    public void fullScreenTurnsTheScreenAndTheBarHidesAfterTenSeconds() {
        ActivityController<VideoActivity> controller = openCamera();
        VideoActivity activity = controller.get();
        View bar = activity.findViewById(R.id.relati_qp);
        View wnd = activity.findViewById(R.id.layoutPlayWnd);
        activity.findViewById(R.id.imag_qp).performClick();
        // The activity only requests landscape; the test sets the land qualifier and delivers the
        // configuration change itself.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // In landscape the top bar and the control row are hidden, the play window fills the
        // height and the window is fullscreen.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_top).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llCtrlInfo).getVisibility());
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, wnd.getLayoutParams().height);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // The bar is still visible after 9 seconds and hidden after 10, so it disappears about ten
        // seconds after going fullscreen.
        idle(9000);
        assertEquals(View.VISIBLE, bar.getVisibility());
        idle(1000);
        assertEquals(View.GONE, bar.getVisibility());
        long t = SystemClock.uptimeMillis();
        // A touch ending on the player brings the bar back.
        player(activity).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.VISIBLE, bar.getVisibility());

        activity.findViewById(R.id.imag_qp).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_top).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llCtrlInfo).getVisibility());
        // Back in portrait the play window returns to 240dp, converted to pixels with the screen
        // density.
        assertEquals(Math.round(240 * activity.getResources().getDisplayMetrics().density), wnd.getLayoutParams().height);
        controller.pause().stop().destroy();
    }

    @Test
    public void leavingSavesTheThumbnailAndReturnsZptype() throws Exception {
        // Deleting the old thumbnail first means the file checked below was written by this run.
        new File(DIR, "102.jpg").delete();
        ActivityController<VideoActivity> controller = openCamera();
        VideoActivity activity = controller.get();
        ListView lv = list.get().findViewById(R.id.listview);
        // Before leaving, the camera's row in the device list has no picture.
        assertNull(((ImageView) lv.getChildAt(1).findViewById(R.id.img_picture)).getDrawable());
        activity.findViewById(R.id.rl_finish).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        File thumb = new File(DIR, "102.jpg");
        assertTrue(isJpeg(thumb));
        // The result code is 102, and the result intent carries the same value as zptype; the
        // thumbnail is saved as 102.jpg.
        assertEquals(102, shadowOf(activity).getResultCode());
        assertEquals("102", shadowOf(activity).getResultIntent().getStringExtra("zptype"));
        assertFalse(player(activity).isPlaying());

        list.resume();
        // Once the list is back in front it refreshes after a second, and the camera's row then
        // shows the saved thumbnail.
        idle(1000); // 列表回到前台, 1秒后刷新
        assertNotNull(((ImageView) lv.getChildAt(1).findViewById(R.id.img_picture)).getDrawable());
        assertTrue(gallery(false).contains(thumb.getPath()));
    }
}

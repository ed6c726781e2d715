/*
 * Tests the monitoring screens against the test server. They cover the group list in
 * MonitorListActivity with public groups and the user's own group, and adding, editing and
 * deleting a camera. They also cover one group's device list with its thumbnails and the live view
 * each device type opens, plus the gallery of saved pictures and recordings. Before each test,
 * external storage points at this test's temporary folder with a bjbwy subfolder, so pictures it
 * writes or expects don't mix with other tests' files. Helpers read rows through the adapter, tap
 * views and return the started intent, the latest toast or a dialog's message.
 */
package com.privinex.banjubaowy.activity;

import static com.privinex.banjubaowy.activity.SystemMaActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;

import com.lib.funsdk.support.FunSupport;
import com.privinex.banjubaowy.AppTest;
import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.utils.AppValue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** 监控：分组（MonitorAdapter）、添加/修改/删除摄像头、分组的设备、相册。 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MonitorListActivityTest extends AppTest {
    /**
     * The temporary folder is created and deleted per test, so each starts with an empty bjbwy.
     */
    @Rule
    public TemporaryFolder sdcard = new TemporaryFolder();
    private File dir;
    private ActivityController<MonitorListActivity> controller;

    /** Files go to an external storage of this test's own: other tests use /sdcard/bjbwy too. */
    @Before
    public void ownStorage() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(sdcard.getRoot().toPath());
        dir = sdcard.newFolder("bjbwy");
    }

    /**
     * Writes a blank 64x40 JPEG into bjbwy; only that it decodes as an image matters.
     */
    private void jpeg(String name) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * With logIn false there is no session, so the list's failure path can be tested.
     */
    private MonitorListActivity open(boolean logIn) {
        if (logIn) {
            login();
            await(() -> AppValue.online);
        }
        controller = Robolectric.buildActivity(MonitorListActivity.class).setup();
        settle();
        return controller.get();
    }

    private static AbsListView listOf(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Item i of the list or grid as its adapter binds it. */
    private static View row(Activity activity, int id, int i) {
        // A null convertView makes the adapter build and bind a new view for item i, with the list
        // as parent.
        return listOf(activity, id).getAdapter().getView(i, null, listOf(activity, id));
    }

    private static int count(Activity activity, int id) {
        return listOf(activity, id).getAdapter().getCount();
    }

    private static View row(Activity activity, int i) {
        return row(activity, R.id.listview, i);
    }

    /**
     * Taps publish_but and returns the latest toast, either the form's first missing-field prompt
     * or the result.
     */
    private String submit(Activity activity) {
        activity.findViewById(R.id.publish_but).performClick();
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent started(Activity activity, View tapped) {
        tapped.performClick();
        // Returns null when the tap starts nothing, so a stale queued intent must be cleared first
        // when that matters.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String message(Dialog dialog) {
        return text(dialog.getWindow().getDecorView(), android.R.id.message);
    }

    @Test
    public void groupsListPublicOnesRefuseEditsOwnCameraAsksForVideoService() {
        MonitorListActivity activity = open(true);
        // Four groups: three public ones and, at index 3, the user's own.
        assertEquals(4, count(activity, R.id.listview));
        View east = row(activity, 0);
        assertEquals("东门", text(east, R.id.tv_name));
        assertEquals("伴居花园", text(east, R.id.tv_area));
        // Public rows hide publish_but and answer edit and delete taps with refusal toasts.
        assertEquals(View.GONE, east.findViewById(R.id.publish_but).getVisibility());
        east.findViewById(R.id.btnUnRead).performClick();
        assertEquals("公共设备不可修改", ShadowToast.getTextOfLatestToast());
        east.findViewById(R.id.btnDelete).performClick();
        assertEquals("公共设备不可删除", ShadowToast.getTextOfLatestToast());
        View own = row(activity, 3);
        assertEquals("物业中心", text(own, R.id.tv_name));
        own.findViewById(R.id.publish_but).performClick();
        assertEquals("请联系管理员开通视频服务", message(ShadowDialog.getLatestDialog()));
        // Passing the first group's row as convertView rebinds it to item 3; the queue is cleared
        // so null below proves the old group's listener is gone.
        View recycled = listOf(activity, R.id.listview).getAdapter().getView(3, east, listOf(activity, R.id.listview));
        shadowOf(activity).clearNextStartedActivities();
        assertNull(started(activity, recycled.findViewById(R.id.relat_dmjk))); // 东门的行复用给自己的摄像头
        assertEquals(AddVivoeActivity.class.getName(), started(activity, activity.findViewById(R.id.text_add_jk)).getComponent().getClassName());
        assertEquals(MonitorImagActivity.class.getName(), started(activity, activity.findViewById(R.id.imag_view)).getComponent().getClassName());
        controller.destroy();
    }

    @Test
    public void failedAnswerShowsThePlaceholderWhichReloads() {
        MonitorListActivity activity = open(false);
        // Without login the server answer fails: the session-expired toast shows and the
        // placeholder stays visible.
        assertEquals("会话过期,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relati_imag_yc).getVisibility());
        login();
        await(() -> AppValue.online);
        // Tapping the placeholder reloads; after logging in it hides and the four groups appear.
        activity.findViewById(R.id.relati_imag_yc).performClick();
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.relati_imag_yc).getVisibility());
        assertEquals(4, count(activity, R.id.listview));
        controller.destroy();
    }

    @Test
    public void addingACameraChecksTheFormAndTheListReloads() {
        MonitorListActivity list = open(true);
        AddVivoeActivity add = Robolectric.buildActivity(AddVivoeActivity.class).setup().get();
        // fields, asks and values share indices: submitting while field i is empty must return
        // asks[i], then the value is filled in.
        int[] fields = {R.id.equipment_name, R.id.equipment_sbbh, R.id.equipment_zh, R.id.equipment_qy};
        String[] asks = {"请输入设备名称", "请输入设备编号", "请输入设备账号", "请输入设备区域"};
        // The values contain &, = and + so the check on the sent parameters shows they reach the
        // server exactly as typed.
        String[] values = {"大堂&前台=1", "FS40001", "admin", "一号楼+二号楼"};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(asks[i], submit(add));
            ((EditText) add.findViewById(fields[i])).setText(values[i]);
        }
        ((EditText) add.findViewById(R.id.equipment_password)).setText("pw&1=2+3");
        // The rb_x choice is sent as type "1".
        add.findViewById(R.id.rb_x).performClick();
        assertEquals("添加成功!", submit(add));
        assertTrue(add.isFinishing());
        Map<String, String> sent = server.lastParams("/community/viewDevice/add");
        assertEquals("大堂&前台=1 pw&1=2+3 一号楼+二号楼 1", sent.get("name") + " " + sent.get("password") + " " + sent.get("regionName") + " " + sent.get("type"));
        assertEquals(5, count(list, R.id.listview)); // 列表收到 EventBus 的消息后重新加载
        assertEquals("一号楼+二号楼", text(row(list, 4), R.id.tv_name));
        controller.destroy();
    }

    @Test
    public void ownCameraIsModifiedAndDeleted() {
        MonitorListActivity list = open(true);
        // Editing the own group opens ModifyVivoeActivity with the camera's name, serial and
        // account filled in.
        Intent edit = started(list, row(list, 3).findViewById(R.id.btnUnRead));
        ModifyVivoeActivity modify = Robolectric.buildActivity(ModifyVivoeActivity.class, edit).setup().get();
        View form = modify.getWindow().getDecorView();
        assertEquals("物业办公室 FS30001 admin", text(form, R.id.equipment_name) + " "
                + text(form, R.id.equipment_sbbh) + " " + text(form, R.id.equipment_zh));
        // The password is not pre-filled, so the first submit asks for it.
        assertEquals("请输入设备密码", submit(modify));
        ((EditText) modify.findViewById(R.id.equipment_password)).setText("pw&12=34+");
        ((EditText) modify.findViewById(R.id.equipment_qy)).setText("办公楼");
        assertEquals("修改成功!", submit(modify));
        assertTrue(modify.isFinishing());
        assertEquals("pw&12=34+", server.lastParams("/community/viewDevice/edit").get("password"));
        // The row's name shows the region, so the new region proves the list reloaded.
        assertEquals("办公楼", text(row(list, 3), R.id.tv_name));

        row(list, 3).findViewById(R.id.btnDelete).performClick();
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除?", message(ask));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Confirming removes the row at once; reloading still gives three, so the server deleted
        // it too.
        assertEquals(3, count(list, R.id.listview));
        list.findViewById(R.id.relati_imag_yc).performClick(); // 重新加载：服务器上也已删除
        settle();
        assertEquals(3, count(list, R.id.listview));
        controller.destroy();
    }

    @Test
    public void devicesOfAGroupShowTheirSnapshotAndOpenTheirLiveViewNoneShowShaxin() throws Exception {
        // The thumbnail is named after the device's zptype, 101, so only the first device shows a
        // picture.
        jpeg("101.jpg");
        Intent group = started(open(true), row(controller.get(), 0).findViewById(R.id.relat_dmjk)); // 东门
        // The list is destroyed before the device list is built from its intent.
        controller.destroy();
        MonitorVivoeActivity activity = Robolectric.buildActivity(MonitorVivoeActivity.class, group).setup().get();
        settle();
        assertEquals(2, count(activity, R.id.listview));
        View first = row(activity, 0);
        assertEquals("IPC10001", text(first, R.id.tv_name));
        assertNotNull(((ImageView) first.findViewById(R.id.img_picture)).getDrawable());
        assertNull(((ImageView) row(activity, 1).findViewById(R.id.img_picture)).getDrawable());
        View recycled = listOf(activity, R.id.listview).getAdapter().getView(1, row(activity, 0), listOf(activity, R.id.listview));
        assertNull(((ImageView) recycled.findViewById(R.id.img_picture)).getDrawable()); // 复用的行不留上一台的图

        // A type "0" device opens MainYuvShowActivity with its login extras; the second device
        // opens VideoActivity with a FUN_DEVICE_ID that resolves to FS20001.
        listOf(activity, R.id.listview).performItemClick(first, 0, 0);
        Intent ipc = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainYuvShowActivity.class.getName(), ipc.getComponent().getClassName());
        assertEquals("IPC10001 admin admin123 0 101", ipc.getStringExtra("DevID") + " " + ipc.getStringExtra("username")
                + " " + ipc.getStringExtra("password") + " " + ipc.getStringExtra("type") + " " + ipc.getStringExtra("zptype"));
        listOf(activity, R.id.listview).performItemClick(row(activity, 1), 1, 1);
        Intent fun = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), fun.getComponent().getClassName());
        assertEquals("FS20001", FunSupport.getInstance().findDeviceById(fun.getIntExtra("FUN_DEVICE_ID", 0)).getDevSn());
        ReflectionHelpers.setField(listOf(activity, R.id.listview).getAdapter().getItem(1), "type", "2"); // 其他类型的设备
        shadowOf(activity).clearNextStartedActivities();
        listOf(activity, R.id.listview).performItemClick(row(activity, 1), 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A dataBean whose region has no devices makes the activity show the shaxin placeholder.
        group = new Intent().putExtra("dataBean", "{\"regionName\":\"无此区域\",\"cellName\":\"伴居花园\"}");
        activity = Robolectric.buildActivity(MonitorVivoeActivity.class, group).setup().get();
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shaxin).getVisibility());
    }

    /** Long-presses the item and answers 确定. */
    private static void delete(View item, String question) {
        // performLongClick returns true only when a long-click listener handled it.
        assertTrue(item.performLongClick());
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, message(ask));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void galleryShowsPicturesFullScreenAndRecordingsAndDeletesThem() throws Exception {
        // The folder holds one JPEG, one empty MP4 and a text file; the text file appears in
        // neither list.
        jpeg("IPC10001_20240620.jpg");
        File recording = new File(dir, "FS20001_20240620.mp4");
        new FileOutputStream(recording).close();
        new FileOutputStream(new File(dir, "notes.txt")).close();
        MonitorImagActivity gallery = Robolectric.buildActivity(MonitorImagActivity.class).setup().get();
        assertEquals(1, count(gallery, R.id.lv_show_imag));
        View picture = row(gallery, R.id.lv_show_imag, 0);
        assertEquals("IPC10001_20240620.jpg", text(picture, R.id.text_name));
        assertNotNull(((ImageView) picture.findViewById(R.id.imag_one)).getDrawable());
        assertEquals(ImageActivity1.class.getName(), started(gallery, picture).getComponent().getClassName());
        // Tapping a picture stores its path in AppValue.tempImage, the file the later delete
        // removes.
        assertEquals(new File(dir, "IPC10001_20240620.jpg").getPath(), AppValue.tempImage);
        // Both full-screen image activities must have no title and finish when the image is
        // tapped.
        for (Class<? extends Activity> cls : new Class[]{ImageActivity1.class, ImageActivity.class}) {
            ActivityController<? extends Activity> full = Robolectric.buildActivity(cls).setup();
            assertTrue(full.get().getWindow().hasFeature(Window.FEATURE_NO_TITLE));
            full.get().findViewById(R.id.image_show).performClick(); // ZoomBus
            assertTrue(cls.getSimpleName(), full.get().isFinishing());
            full.destroy();
        }
        delete(picture, "是否删除图片?");
        assertFalse(new File(AppValue.tempImage).exists());
        assertEquals(0, count(gallery, R.id.lv_show_imag));

        // text_sp hides the picture list and shows the recordings.
        gallery.findViewById(R.id.text_sp).performClick();
        assertEquals(View.GONE, gallery.findViewById(R.id.lv_show_imag).getVisibility());
        assertEquals(1, count(gallery, R.id.lv_show_video));
        View video = row(gallery, R.id.lv_show_video, 0);
        assertEquals(recording.getName(), text(video, R.id.text_name));
        Intent play = started(gallery, video);
        assertEquals(Intent.ACTION_VIEW + " " + Uri.fromFile(recording) + " video/*", play.getAction() + " " + play.getData() + " " + play.getType());
        delete(video, "是否删除视频?");
        assertFalse(recording.exists());
        assertEquals(0, count(gallery, R.id.lv_show_video));
    }
}

/*
 * Covers the home grid and the screens it leads to: each cell opening its screen, the department
 * lists with their refresh and edit buttons, picture picking on the edit screens, and the wages
 * ring chart. Gallery is registered under the MediaStore authority, so the picks the edit screens
 * receive resolve to files written by photo(). assertPicture() then checks the shown and saved
 * pictures through one sampled pixel. The fixed screen qualifiers keep view sizes, and so the
 * chart pixels and snapshots, the same from run to run. LISTS and EDITS are paired by index.
 */
package com.privinex.banjubaowy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.privinex.banjubaowy.AppTest;
import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.view.SwipeRefreshAndMoreLoadLayout;

import launcher.Launcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IndexActivityTest extends AppTest {
    private static final Class<?>[] LISTS = {GeneralOfficeActivity.class, RepairActivity.class,
            GreenActivity.class, SecurityActivity.class, RewardActivity.class};
    private static final Class<?>[] EDITS = {EditGenneralOfficeActivity.class, EditRepairActivity.class,
            EditGreenActivity.class, EditSecurityActivity.class, EditRewardActivity.class};
    /**
     * The file the edit screens save a picked picture to; tests delete it first so that its
     * presence proves the current pick wrote it.
     */
    private static final File SAVED = new File("/sdcard/tedi/WH/file/user/temp/temp_upload_img_0.jpg");

    /** 相册（MediaStore 的图片表）：第 id 张图片的文件路径 */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so it keeps its files across tests in one run; photo() numbers new files from
         * its size so that Uri id N always maps to pictures.get(N - 1).
         */
        static final List<File> pictures = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String id = uri.getLastPathSegment(); // gone：没有结果；empty：没有行；other：没有路径列
            if ("gone".equals(id)) return null;
            // The "other" cursor has only an _id column, so a caller looking for the data column
            // finds none.
            MatrixCursor cursor = new MatrixCursor("other".equals(id) ? new String[]{"_id"} : projection);
            if ("other".equals(id)) cursor.addRow(new Object[]{1});
            else if (!"empty".equals(id)) cursor.addRow(new Object[]{pictures.get(Integer.parseInt(id) - 1).getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Puts a 400x300 JPEG of one colour into the gallery; its content Uri. */
    private static Uri photo(int colour) throws Exception {
        // Registers Gallery again on every call under the media authority, so picks resolve
        // through it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        // Numbering by list size keeps file names and ids in step with Gallery's 1-based lookup.
        File file = new File("/sdcard/DCIM/Camera/IMG_" + (Gallery.pictures.size() + 1) + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.pictures.add(file);
        // The id appended is the new list size, for example "1" for the first photo, which query()
        // turns back into index 0.
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + Gallery.pictures.size());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Class<?> cls, Intent intent) {
        return Robolectric.buildActivity((Class<Activity>) cls, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the pick intent so receiveResult can match it to the request the screen made.
     */
    private static Intent pick(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        return pick;
    }

    /** The saved JPEG's colour, decoded at half size as the screen shows it. */
    private static void assertPicture(int colour, Bitmap bitmap) {
        // (100, 75) is the centre of the 200 × 150 picture that a 400 × 300 JPEG becomes at half
        // size.
        int pixel = bitmap.getPixel(100, 75);
        assertEquals(200, bitmap.getWidth()); // inSampleSize 2
        // JPEG is lossy, so red and blue only need to be within 30 of the requested colour; the
        // pixel's hex value is the failure message.
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.red(colour)) < 30
                && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 30);
    }

    @Test
    public void everyCellOfTheGridOpensItsScreenAndBackClosesIt() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        int[] cells = {R.id.ll_general_office, R.id.ll_charge, R.id.ll_repair, R.id.ll_check_work,
                R.id.ll_green, R.id.ll_wages, R.id.ll_security, R.id.ll_reward};
        Class<?>[] screens = {GeneralOfficeActivity.class, ChargeActivity.class, RepairActivity.class,
                CheckWorkActivity.class, GreenActivity.class, WagesActivity.class, SecurityActivity.class,
                RewardActivity.class};
        // cells[i] and screens[i] are paired; each started intent is used to build that screen so
        // its back button can be pressed.
        for (int i = 0; i < cells.length; i++) {
            index.findViewById(cells[i]).performClick();
            Intent next = shadowOf(index).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            Activity screen = start(screens[i], next);
            screen.findViewById(R.id.rl_finish).performClick();
            assertTrue(screens[i].getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void departmentListsEndTheirRefreshAndOpenTheirEditScreen() {
        String[] titles = {"总经办", "维修部", "绿化部", "保安部", "奖惩"};
        for (int i = 0; i < LISTS.length; i++) {
            // Each list is started without an intent; titles[i] belongs to LISTS[i].
            Activity list = start(LISTS[i], null);
            assertEquals(titles[i], text(list, R.id.tv_title));
            SwipeRefreshAndMoreLoadLayout swipe = list.findViewById(R.id.swipe_container);
            // Turns the spinner on by hand and calls onRefresh directly, so no drag is needed; 3 s
            // of idle time lets the list stop it.
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertFalse(swipe.isRefreshing());
            list.findViewById(R.id.tv_edit).performClick();
            assertEquals(EDITS[i].getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void editScreensShowAndSaveThePickedPicture() throws Exception {
        Uri red = photo(Color.RED);
        String[] labels = {"（总经办）", "（维修部）", "（绿化部）", "（保安部）", "（奖惩）"};
        Activity edit = null;
        for (int i = 0; i < EDITS.length; i++) {
            SAVED.delete();
            edit = start(EDITS[i], null);
            assertEquals(labels[i], text(edit, R.id.tv_type));
            // The result goes back with the pick intent the screen sent and the red photo's Uri.
            shadowOf(edit).receiveResult(pick(edit, R.id.ll_addImage), Activity.RESULT_OK, new Intent().setData(red));

            assertEquals(View.GONE, edit.findViewById(R.id.ll_addImage).getVisibility());
            ImageView image = edit.findViewById(R.id.iv_image);
            assertEquals(View.VISIBLE, image.getVisibility());
            assertPicture(Color.RED, ((BitmapDrawable) image.getDrawable()).getBitmap());
            try (FileInputStream in = new FileInputStream(SAVED)) {
                // The first two bytes of any JPEG file are FF D8.
                assertEquals(0xFFD8, (in.read() << 8) | in.read()); // JPEG
            }
            assertPicture(Color.RED, BitmapFactory.decodeFile(SAVED.getPath()));
        }
        ShadowLooper.idleMainLooper(); // 布局一遍再拍
        // Snapshot of the last edit screen in the loop, EditRewardActivity.
        Launcher.snapshot(edit, new File("target/screens/EditRewardActivity.png"));
    }

    @Test
    public void cancelledPickKeepsTheButtonAndPickingAgainReplacesThePicture() throws Exception {
        Uri red = photo(Color.RED), blue = photo(Color.BLUE);
        SAVED.delete();
        Activity edit = start(EditSecurityActivity.class, null);
        // A cancelled pick changes nothing: the button stays, the image stays hidden and no file
        // is saved.
        shadowOf(edit).receiveResult(pick(edit, R.id.ll_addImage), Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_addImage).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.iv_image).getVisibility());
        assertFalse(SAVED.exists());

        shadowOf(edit).receiveResult(pick(edit, R.id.ll_addImage), Activity.RESULT_OK, new Intent().setData(red));
        // The second pick is made by tapping the image itself; the blue picture replaces the red
        // one under the same name, leaving one temp_upload_img_ file.
        shadowOf(edit).receiveResult(pick(edit, R.id.iv_image), Activity.RESULT_OK, new Intent().setData(blue));
        assertPicture(Color.BLUE, BitmapFactory.decodeFile(SAVED.getPath()));
        assertEquals(1, SAVED.getParentFile().list((dir, name) -> name.startsWith("temp_upload_img_")).length);
    }

    @Test
    public void picksWithoutAPictureSaveNothingAndEmptyTheImage() throws Exception {
        Uri red = photo(Color.RED);
        // A text file added to the gallery gives a pick whose path does not decode as an image.
        File notes = new File("/sdcard/DCIM/notes.txt");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("不是图片".getBytes("UTF-8"));
        }
        Gallery.pictures.add(notes);
        // Four bad picks: the text file's id, a cursor without rows, one without the path column,
        // and no cursor at all.
        String[] picks = {"" + Gallery.pictures.size(), "empty", "other", "gone"};
        for (Class<?> cls : new Class<?>[]{EditGenneralOfficeActivity.class, EditRepairActivity.class, EditGreenActivity.class}) {
            Activity edit = start(cls, null);
            // A good pick comes first so the image view is showing; each bad pick must then clear
            // the picture but keep the view visible.
            shadowOf(edit).receiveResult(pick(edit, R.id.ll_addImage), Activity.RESULT_OK, new Intent().setData(red));
            for (String id : picks) {
                SAVED.delete();
                Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                shadowOf(edit).receiveResult(pick(edit, R.id.iv_image), Activity.RESULT_OK, new Intent().setData(uri));
                ImageView image = edit.findViewById(R.id.iv_image);
                assertEquals(View.VISIBLE, image.getVisibility()); // 可再点选
                // The drawable stays a BitmapDrawable but holds no bitmap.
                assertNull(id, ((BitmapDrawable) image.getDrawable()).getBitmap());
                assertFalse(id, SAVED.exists());
            }
        }
    }

    @Test
    public void wagesDrawTheRingOfItsFourEntries() throws Exception {
        WagesActivity wages = Robolectric.buildActivity(WagesActivity.class).setup().get();
        Launcher.snapshot(wages, new File("target/screens/WagesActivity.png"));
        PieChart chart = wages.findViewById(R.id.piechart);
        int w = chart.getWidth(), h = chart.getHeight();
        // The chart is drawn into its own bitmap at its laid-out size, so the pixels read below
        // come from the chart alone.
        Bitmap ring = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(ring));
        // 实发 8、个税 0.4、社保 1、公积金 0.6（共 10），从正上方顺时针；取每块中间、环宽中间的点
        double[] middles = {144, 295.2, 320.4, 349.2};
        String[] colours = {"#5bb0f0", "#4dbe5f", "#fee34d", "#f65d2e"};
        // Four fifths of the chart's half size is taken as the middle of the ring's width.
        float r = Math.min(w, h) / 2f * 0.8f;
        for (int i = 0; i < middles.length; i++) {
            double t = Math.toRadians(middles[i]);
            // Zero degrees is straight up and angles run clockwise, so x adds r·sin t to the
            // centre and y subtracts r·cos t.
            int pixel = ring.getPixel((int) (w / 2f + r * Math.sin(t)), (int) (h / 2f - r * Math.cos(t)));
            assertEquals(colours[i], Color.parseColor(colours[i]), pixel);
        }
        assertEquals(Color.TRANSPARENT, ring.getPixel(w / 2, h / 2)); // 中间是空的

        // The edit button opens EditWagesActivity, whose back button finishes it.
        wages.findViewById(R.id.tv_edit).performClick();
        Intent next = shadowOf(wages).getNextStartedActivity();
        Activity edit = start(EditWagesActivity.class, next);
        edit.findViewById(R.id.rl_finish).performClick();
        assertTrue(edit.isFinishing());
    }
}

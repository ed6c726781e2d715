/*
 * Tests the 物业公告 tab, which is PropertyActivity hosted as the second tab of MainActivity: paging
 * with pull-up, refreshing with pull-down, error display and editing one notice through
 * DetailsNoticeActivity. open() builds MainActivity, clicks tab 1 and returns the hosted child;
 * shown() reads the titles of the rows currently laid out; pullUp and pullDown scroll the
 * enclosing ScrollView, drag the swipe layout, then advance the main looper past the delay each
 * gesture triggers. The main field, set by open(), is reused by the edit test to stop and restart
 * MainActivity so the tab reloads. AppValue.fish and the real-draw switch are global and are reset
 * before and after each test.
 */
package com.privinex.banjubaowy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.privinex.banjubaowy.AppTest;
import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.utils.AppValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 物业公告：分页列表（下拉刷新、上拉加载）和修改通知 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PropertyActivityTest extends AppTest {
    /**
     * The five titles of the first page; the paging test expects 10 titles after page 2, 12 after
     * page 3, and an empty page 4.
     */
    private static final List<String> PAGE1 = Arrays.asList("小区停水通知", "电梯年检安排", "端午节放假安排", "消防演练通知", "绿化带修剪公告");

    /**
     * Kept from open() so a test can pause, stop and later restart the MainActivity that hosts the
     * list.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void noReload() {
        // Per the edit test, the tab reloads on resume when AppValue.fish is 1 and sets it back to
        // -1, so starting at -1 keeps a value left by another test from forcing a reload.
        AppValue.fish = -1;
        server.setVersion("V1.0.0"); // 不弹更新提示
    }

    /**
     * Only the paging test turns on real draw traversals, and this reset keeps that global setting
     * from reaching later tests.
     */
    @After
    public void drawOnlyHere() {
        ShadowView.setUseRealDrawTraversals(false); // Robolectric 不会自己复位
    }

    /** 如同用户那样打开：MainActivity 的第二个标签页「物业公告」 */
    private PropertyActivity open() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        while (shadowOf((Activity) main.get()).getNextStartedActivity() != null) ; // 登录界面留下的、登录时的权限请求等
        ((TabHost) main.get().findViewById(R.id.myTabHost)).getTabWidget().getChildTabViewAt(1).performClick();
        // settle() lets the first page load before the activity is returned.
        settle();
        // The cast fails if tab 1 does not host PropertyActivity.
        return (PropertyActivity) main.get().getLocalActivityManager().getCurrentActivity();
    }

    /** 列表上显示出来的标题 */
    private static List<String> shown(PropertyActivity activity) {
        ListView list = activity.findViewById(R.id.listview);
        List<String> titles = new ArrayList<>();
        // Only attached child views are read, so the result is the rows laid out on screen, not
        // the adapter's item count.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            // Rows without tv_title, such as a footer view, are skipped.
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    /** 滑到底部再上拉；onLoadMore 等 2 秒再请求下一页 */
    private void pullUp(PropertyActivity activity) {
        // The ListView sits two levels inside a ScrollView, and scrolling that view by its child's
        // height puts it at the bottom.
        ScrollView scroll = (ScrollView) activity.findViewById(R.id.listview).getParent().getParent();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // Idling lets the scroll be applied before the drag starts.
        shadowOf(Looper.getMainLooper()).idle();
        // The drag runs from 400 to 300, the opposite direction to pullDown's 50 to 450.
        drag(activity.findViewById(R.id.swipe_container), 400, 300);
        // 2.5 seconds of looper time cover the 2-second delay in onLoadMore, and settle() then
        // lets the page arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        settle();
    }

    /** 在顶部下拉；onRefresh 等 3 秒再重新加载第一页 */
    private void pullDown(PropertyActivity activity) {
        ((ScrollView) activity.findViewById(R.id.listview).getParent().getParent()).scrollTo(0, 0);
        drag(activity.findViewById(R.id.swipe_container), 50, 450);
        // Four seconds cover the 3-second delay in onRefresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        settle();
    }

    @Test
    public void listPagesThroughTheNoticesAndRefreshes() {
        ShadowView.setUseRealDrawTraversals(true); // SwipeRefreshLayout 的下拉动画画完才回调 onRefresh
        login();
        PropertyActivity activity = open();
        assertEquals(PAGE1, shown(activity));

        pullUp(activity);
        assertEquals("2", server.lastParams("/community/pushInfo").get("page"));
        assertEquals(10, shown(activity).size());
        // Index 9 is the last of the ten titles held after page 2.
        assertEquals("宠物文明饲养倡议", shown(activity).get(9));
        pullUp(activity);
        assertEquals(12, shown(activity).size());
        assertEquals("门禁系统升级通知", shown(activity).get(11));

        pullUp(activity); // 第 4 页是空的
        assertEquals("4", server.lastParams("/community/pushInfo").get("page"));
        pullUp(activity); // 不再请求
        // The page number is still 4, so after the empty page no further request was sent, and the
        // footer is gone as well.
        assertEquals("4", server.lastParams("/community/pushInfo").get("page"));
        assertEquals(12, shown(activity).size());
        assertEquals(0, ((ListView) activity.findViewById(R.id.listview)).getFooterViewsCount());

        pullDown(activity);
        // Refresh asks for page 1 again and replaces the twelve titles with the first five instead
        // of adding to them.
        assertEquals("1", server.lastParams("/community/pushInfo").get("page"));
        assertEquals(PAGE1, shown(activity));
    }

    @Test
    public void listShowsRefusalAndServerFailure() {
        // Without login the list request is refused, and the refusal is shown as a dialog.
        open(); // 未登录：服务器拒绝
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("会话过期,请重新登录", ((TextView) dialog.findViewById(R.id.tips)).getText().toString());

        server.stop();
        // A second MainActivity is built against the stopped server; this failure shows as a toast
        // and leaves the list empty.
        PropertyActivity activity = open();
        assertEquals("服务器异常!请稍后再试!", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity).isEmpty());
    }

    @Test
    public void editNoticeFromTheList() {
        login();
        PropertyActivity list = open();
        ListView listView = list.findViewById(R.id.listview);
        // The first row's edit button starts DetailsNoticeActivity with that row's data in the
        // intent.
        listView.getChildAt(0).findViewById(R.id.tv_edit).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailsNoticeActivity.class.getName(), intent.getComponent().getClassName());
        // Stopping MainActivity here is what lets the later restart and resume take the reload
        // path.
        main.pause().stop(); // 修改界面盖住整个 MainActivity

        DetailsNoticeActivity details = Robolectric.buildActivity(DetailsNoticeActivity.class, intent).setup().get();
        EditText title = details.findViewById(R.id.edit_title);
        assertEquals("小区停水通知", title.getText().toString());
        assertEquals("因市政管网维修，6月20日8:00至18:00全小区停水，请提前储水。",
                ((EditText) details.findViewById(R.id.content_text)).getText().toString());

        // Symbols such as &, %, + and parentheses are used to check that the title comes back
        // unchanged after the save and reload.
        title.setText("停水&停电通知（1+1=2, 100%）");
        details.findViewById(R.id.tv_sure).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定修改?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog is a ProgressDialog, and it is dismissed once the reply arrives.
        assertTrue(loading instanceof ProgressDialog && !loading.isShowing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
        // The request is keyed by the pushId taken from the first row's intent.
        assertEquals("12", server.lastParams("/community/pushInfo/edit").get("pushId"));

        main.restart().resume(); // 回到 MainActivity，标签页跟着恢复：AppValue.fish==1 时重新加载
        settle();
        // After the reload the edited notice heads the list under its new title.
        assertEquals("停水&停电通知（1+1=2, 100%）", shown(list).get(0));
        assertEquals(-1, AppValue.fish);
    }

    @Test
    public void editRefusesEmptyFieldsAndShowsNetError() {
        // The content arrives as HTML; the check below shows the style and script removed, the
        // tags stripped and &nbsp; turned into the space in the expected text.
        Intent intent = new Intent().putExtra("pushId", "11").putExtra("title", "停电通知")
                .putExtra("content", "<style>p{color:red}</style><p>3栋&nbsp;停电</p><script>alert(1)</script>");
        DetailsNoticeActivity details = Robolectric.buildActivity(DetailsNoticeActivity.class, intent).setup().get();
        EditText title = details.findViewById(R.id.edit_title);
        EditText content = details.findViewById(R.id.content_text);
        assertEquals("3栋 停电", content.getText().toString());

        title.setText("");
        confirm(details);
        assertEquals("请填写修改标题", ShadowToast.getTextOfLatestToast());
        title.setText("停电通知");
        content.setText("");
        confirm(details);
        assertEquals("请填写修改内容", ShadowToast.getTextOfLatestToast());
        // Neither empty-field case sent anything, because validation runs before the request.
        assertNull(server.lastParams("/community/pushInfo/edit"));

        content.setText("3栋停电");
        server.stop();
        confirm(details);
        // Here the network failure is shown in an alert dialog, read through android.R.id.message,
        // rather than in a toast as on the list screen.
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("网络连接失败，请检查网络", ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        assertFalse(details.isFinishing());
    }

    /**
     * Clicks save, accepts the 确定修改? confirmation with its positive button and lets the request
     * finish.
     */
    private void confirm(DetailsNoticeActivity details) {
        details.findViewById(R.id.tv_sure).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }
}

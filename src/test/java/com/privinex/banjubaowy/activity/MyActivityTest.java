/*
 * Robolectric tests for the 我的 tab (MyActivity) and the three screens its rows open: profile
 * editing, the authorization list and notice editing. The open helper builds a MyActivity,
 * discards the intents already started, clicks one row and builds whatever activity the resulting
 * intent names, so each screen is tested as reached from the tab. The edit tests depend on the
 * shared AppTest fixture: after login() the profile update succeeds, without it the server answers
 * with the session-expired dialog, and server.lastParams shows what the screen last sent to an
 * endpoint.
 */
package com.privinex.banjubaowy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.privinex.banjubaowy.AppTest;
import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.utils.AppValue;
import com.privinex.banjubaowy.view.SwipeRefreshAndMoreLoadLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Native graphics lets the downloaded head image decode into a real bitmap whose pixel width can
 * be asserted, and the qualifiers give every test the same screen size and density.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyActivityTest extends AppTest {

    /** The screen that the row `row` of the 我的 tab opens. */
    private Activity open(int row) throws Exception {
        // setup() runs create, start and resume, so the rows exist and respond to clicks.
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        while (shadowOf(my).getNextStartedActivity() != null) ; // 登录时的权限请求等
        my.findViewById(row).performClick();
        // The queue was drained just before the click, so the next started intent is the one the
        // row produced.
        Intent next = shadowOf(my).getNextStartedActivity();
        // The class is loaded from the intent's component name, so one helper serves every row
        // without a row-to-class table; asSubclass throws if that name is not an Activity, and
        // passing the intent keeps its extras for the new screen.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    @Test
    public void myTabShowsTheUserAndOpensItsScreens() {
        // login() hands back the screen that started MainActivity, and reusing its intent gives
        // MainActivity whatever extras the login flow put there.
        Intent intent = shadowOf(login()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ((TabHost) main.findViewById(R.id.myTabHost)).setCurrentTab(3);
        // Tab content runs inside MainActivity's LocalActivityManager, so after switching to tab
        // index 3 the current child is MyActivity; the cast fails if the tab order changes.
        MyActivity my = (MyActivity) main.getLocalActivityManager().getCurrentActivity();
        assertEquals("王经理", ((TextView) my.findViewById(R.id.tv_name)).getText().toString());
        ImageView head = my.findViewById(R.id.iv_head);
        // The head image arrives asynchronously, so the test waits for a drawable instead of
        // checking it straight after setup.
        await(() -> head.getDrawable() != null);
        assertEquals(64, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth()); // 服务器上的头像

        // rows and screens are parallel arrays: the row at index i must start the screen at index
        // i, so both need the same order and length.
        int[] rows = {R.id.tv_edit, R.id.tv_authorization, R.id.tv_notice_edit};
        Class<?>[] screens = {EditActivity.class, AuthorizationActivity.class, NoticeEditActivity.class};
        while (shadowOf(my).getNextStartedActivity() != null) ; // 登录时的权限请求等
        for (int i = 0; i < rows.length; i++) {
            my.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void editChecksEachFieldThenSavesTheProfile() throws Exception {
        login();
        Activity edit = open(R.id.tv_edit);
        // tv_ture is the save button; validation stops at the first empty field in the order
        // nickname, sex, birthday, signature, and each click here fills in one more to reach the
        // next message.
        edit.findViewById(R.id.tv_ture).performClick();
        assertEquals("昵称为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_nickname)).setText(" 王大经理 ");
        // The nickname is typed with spaces around it, and the request at the end carries it
        // without them.
        edit.findViewById(R.id.tv_ture).performClick();
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.ll_sex).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        sex.findViewById(R.id.tv_woman).performClick();
        // Choosing a sex closes the chooser and writes the label into tv_sex.
        assertFalse(sex.isShowing());
        assertEquals("女", ((TextView) edit.findViewById(R.id.tv_sex)).getText().toString());
        edit.findViewById(R.id.tv_ture).performClick();
        assertEquals("请选择生日", ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.ll_birthday).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The DatePicker is the first child of the alert dialog's custom view.
        DatePicker date = (DatePicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The picker is bounded from 1900-01-01 to today; both ends are compared as yyyy-MM-dd
        // strings, so the time of day does not matter.
        assertEquals("1900-01-01", day.format(new Date(date.getMinDate())));
        assertEquals(day.format(new Date()), day.format(new Date(date.getMaxDate())));
        // DatePicker months count from zero, so month 4 is May and the field shows 1990-05-20.
        date.updateDate(1990, 4, 20);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("1990-05-20", ((TextView) edit.findViewById(R.id.tv_birthday)).getText().toString());
        edit.findViewById(R.id.tv_ture).performClick();
        assertEquals("个性签名为空", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.et_autograph)).setText("服务业主 & 小区");
        edit.findViewById(R.id.tv_ture).performClick();
        // With every field filled the click sends the update, and settle() gives the reply time to
        // arrive before the toast is read.
        settle();
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        Map<String, String> sent = server.lastParams("/community/user/bjb/update");
        assertEquals("王大经理", sent.get("nickName"));
        // Choosing 女 is sent as gender "1"; the next test shows 男 going out as "0".
        assertEquals("1", sent.get("gender"));
        assertEquals("1990-05-20", sent.get("birthDay"));
        // The & in the signature reaches the server as typed.
        assertEquals("服务业主 & 小区", sent.get("signature"));
        // Logging in again reads the profile back from the server, so AppValue.TextName shows the
        // saved nickname.
        login(); // 服务器记下了新昵称
        assertEquals("王大经理", AppValue.TextName);
    }

    /** A filled form that the server refuses (session expired), or that gets no answer, stays open. */
    @Test
    public void editShowsTheServerRefusalOrItsSilence() throws Exception {
        // Without login() the update request is still sent, and the server refuses it as an
        // expired session.
        Activity edit = open(R.id.tv_edit); // 未登录
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("王经理");
        edit.findViewById(R.id.ll_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_man).performClick();
        edit.findViewById(R.id.ll_birthday).performClick();
        // Accepting the picker without moving it still sets a birthday, which is enough to pass
        // validation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        ((EditText) edit.findViewById(R.id.et_autograph)).setText("签名");
        edit.findViewById(R.id.tv_ture).performClick();
        settle();
        assertEquals("0", server.lastParams("/community/user/bjb/update").get("gender"));
        // The refusal shows as a dialog with a tips view rather than a toast, and the edit screen
        // stays open.
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.tips);
        assertEquals("会话过期,请重新登录", tips.getText().toString());
        assertFalse(edit.isFinishing());

        // With the server stopped, the same filled form is resent and gets no answer, which is
        // reported by a toast.
        server.stop();
        edit.findViewById(R.id.tv_ture).performClick();
        settle();
        assertEquals("服务器异常!请稍后再试!", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void authorizationRefreshEndsAndBackCloses() throws Exception {
        // The cast exposes onRefresh so the test can call it directly instead of dragging the
        // list.
        AuthorizationActivity auth = (AuthorizationActivity) open(R.id.tv_authorization);
        SwipeRefreshAndMoreLoadLayout swipe = auth.findViewById(R.id.swipe_container);
        // Refreshing is switched on by hand, since calling onRefresh directly skips the gesture
        // that would set it.
        swipe.setRefreshing(true);
        auth.onRefresh();
        // Three seconds of main-looper time let the delayed end of the refresh run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(swipe.isRefreshing());
        auth.findViewById(R.id.rl_finish).performClick();
        assertTrue(auth.isFinishing());
    }

    @Test
    public void noticeEditBackCloses() throws Exception {
        Activity notice = open(R.id.tv_notice_edit);
        // The title check confirms that the row opened the notice-edit screen.
        assertEquals("通知编辑", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        notice.findViewById(R.id.rl_finish).performClick();
        assertTrue(notice.isFinishing());
    }
}

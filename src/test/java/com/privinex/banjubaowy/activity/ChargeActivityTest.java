/*
 * Drives the charge screen and its four bill lists end to end against the test server held by the
 * AppTest base class, logging in through its login() helper wherever a session is needed. Each
 * test opens an activity with open(), which runs the activity through setup and then settles, so
 * the answers to its requests are on screen before any assertion. rows() reads each list back
 * through its adapter as "name|room|amount|status" strings. assertBills() compares those strings
 * with the seeded bills, checks the total line and checks that the placeholder is hidden. Only the
 * pull-down test turns on real draw traversals, and drawOnlyHere() turns them off again after
 * every test.
 */
package com.privinex.banjubaowy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cqxb.until.ACache;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privinex.banjubaowy.AppTest;
import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.utils.AppValue;
import com.privinex.banjubaowy.view.SwipeRefreshAndMoreLoadLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargeActivityTest extends AppTest {
    /**
     * Row ids in the same order as the list screens of the online loop, so ROWS[i] must stay
     * paired with lists[i].
     */
    private static final int[] ROWS = {R.id.ll_property, R.id.ll_parking, R.id.ll_utilities, R.id.ll_charging};

    /**
     * Runs after each test because the draw-traversal switch is static, so leaving it on would
     * carry real drawing into later tests in the same run.
     */
    @After
    public void drawOnlyHere() {
        ShadowView.setUseRealDrawTraversals(false); // Robolectric 不会自己复位
    }

    /**
     * Builds the activity through create, start and resume, then settles so its first network
     * answer has been applied before the caller reads the screen.
     */
    private <T extends Activity> T open(Class<T> cls) {
        T activity = Robolectric.buildActivity(cls).setup().get();
        settle();
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view, so views anywhere in the window, such as the title and the
     * total line, are found.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The rows as shown: 名称|房间|金额|状态. */
    private static List<String> rows(Activity activity) {
        ListView list = activity.findViewById(R.id.listview);
        List<String> rows = new ArrayList<>();
        // The adapter is checked on every pass, so a list that never got an adapter, as after a
        // failed request, gives an empty result instead of throwing. Each row is built with a null
        // convertView, so what is read is exactly what the adapter binds for that position.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.tv_name) + "|" + text(row, R.id.tv_room) + "|" + text(row, R.id.tv_price)
                    + "|" + text(row, R.id.tv_type));
        }
        return rows;
    }

    private static void assertBills(Activity activity, String total, String... rows) {
        // Compared as lists, so order matters as well as content.
        assertEquals(Arrays.asList(rows), rows(activity));
        assertEquals(total, text(activity, R.id.tv_amount));
        assertEquals(View.GONE, activity.findViewById(R.id.shaxin).getVisibility());
    }

    @Test
    public void rowsAskToLogInWhenOfflineAndOpenTheirListsWhenOnline() {
        // The test expects the offline state at first, so every row should ask to log in rather
        // than open its list.
        ChargeActivity charge = open(ChargeActivity.class);
        for (int row : ROWS) {
            charge.findViewById(row).performClick();
            // Offline, a click starts nothing directly; only the dialog's positive button leads to
            // LoginActivity, once the main looper runs the queued start.
            assertNull(shadowOf(charge).getNextStartedActivity());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(LoginActivity.class.getName(), shadowOf(charge).getNextStartedActivity().getComponent().getClassName());
        }
        // Setting the static flag is enough for the rows to open their lists; no real login
        // happens in this test.
        AppValue.online = true;
        Class<?>[] lists = {PropertyChargeActivity.class, ParkingChargeActivity.class,
                UtilitingChargeActivity.class, ChargingChargeActivity.class};
        for (int i = 0; i < ROWS.length; i++) {
            charge.findViewById(ROWS[i]).performClick();
            assertEquals(lists[i].getName(), shadowOf(charge).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void eachListShowsTheSeededBillsOfItsTypesWithTheirTotal() {
        login();
        PropertyChargeActivity property = open(PropertyChargeActivity.class);
        // Property bills are asked for with types "1", while the utilities list asks for "3,4,5"
        // in one request, so water, electricity and gas bills share one list.
        assertEquals("1", server.lastParams("/community/billInfo").get("types"));
        // The total sums every row whatever its status: 240.00 + 215.50 + 180.00 + 180.00 =
        // 815.50.
        assertBills(property, "总金额：815.50元",
                "2024年5月物业费|3栋1单元1201|240.00|已缴费", "2024年6月物业费|2栋2单元302|215.50|未缴费",
                "2024年6月物业费|1栋1单元101|180.00|未缴费", "2024年5月物业费|1栋1单元101|180.00|已缴费");

        ParkingChargeActivity parking = open(ParkingChargeActivity.class);
        assertEquals("停车收费", text(parking, R.id.tv_title));
        // Three parking bills at 300.00 each give 900.00.
        assertBills(parking, "总金额：900.00元",
                "2024年7月停车费（渝A12345）|地下车库B区B-018|300.00|未缴费",
                "2024年6月停车费（渝B67890）|地下车库A区A-006|300.00|未缴费",
                "2024年6月停车费（渝A12345）|地下车库B区B-018|300.00|已缴费");

        UtilitingChargeActivity utilities = open(UtilitingChargeActivity.class);
        assertEquals("3,4,5", server.lastParams("/community/billInfo").get("types"));
        // 61.20 + 58.00 + 156.30 + 128.60 + 42.80 + 36.40 = 483.30, paid and unpaid alike.
        assertBills(utilities, "总金额：483.30元",
                "2024年6月燃气费|1栋1单元101|61.20|已缴费", "2024年5月燃气费|2栋2单元302|58.00|未缴费",
                "2024年6月电费|3栋1单元1201|156.30|未缴费", "2024年5月电费|1栋1单元101|128.60|已缴费",
                "2024年6月水费|2栋2单元302|42.80|未缴费", "2024年5月水费|1栋1单元101|36.40|已缴费");

        ChargingChargeActivity charging = open(ChargingChargeActivity.class);
        // Charging rows show the pile name in both the name and room columns; 6.75 + 20.00 + 15.30
        // + 8.00 + 12.50 = 62.55.
        assertBills(charging, "总金额：62.55元",
                "2号充电桩|2号充电桩|6.75|未缴费", "3号充电桩|3号充电桩|20.00|已缴费", "1号充电桩|1号充电桩|15.30|未缴费",
                "2号充电桩|2号充电桩|8.00|已缴费", "1号充电桩|1号充电桩|12.50|已缴费");
    }

    @Test
    public void pullDownOnlyRefreshesWithoutAddingUpTwiceAndLoadMoreEnds() {
        ShadowView.setUseRealDrawTraversals(true); // SwipeRefreshLayout 的下拉动画画完才回调 onRefresh
        login();
        PropertyChargeActivity property = open(PropertyChargeActivity.class);
        // Keeps the params map of the first request; a different map object afterwards proves that
        // the drag sent a new request.
        Map<String, String> first = server.lastParams("/community/billInfo");
        drag(property.findViewById(R.id.swipe_container), 50, 450); // 4 条，列表放得下：下拉只刷新，不加载更多
        // Lets the swipe animation finish and the refresh callback run before the reply is
        // settled.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        settle();
        assertNotSame(first, server.lastParams("/community/billInfo"));
        // Refresh asks again for page 1 and replaces the rows, so the list stays at 4 and the
        // total stays 815.50 instead of doubling to 1631.00; no loading footer is left behind.
        assertEquals("1", server.lastParams("/community/billInfo").get("page"));
        assertEquals(0, ((ListView) property.findViewById(R.id.listview)).getFooterViewsCount());
        assertEquals(4, rows(property).size());
        assertEquals("总金额：815.50元", text(property, R.id.tv_amount));
        assertEquals(View.GONE, property.findViewById(R.id.shaxin).getVisibility());

        ((SwipeRefreshAndMoreLoadLayout) property.findViewById(R.id.swipe_container)).setLoading(true); // 滑到底部
        property.onLoadMore(); // 第一页已是全部（4 条 < 10）：第 2 页为空，加载结束，列表不变
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        settle();
        // No footer and unchanged rows show that an empty page ends loading without adding
        // anything.
        assertEquals(0, ((ListView) property.findViewById(R.id.listview)).getFooterViewsCount());
        assertEquals(4, rows(property).size());
        assertEquals(View.GONE, property.findViewById(R.id.shaxin).getVisibility());
    }

    @Test
    public void loadMoreAddsTheNextPageToTheListAndTheTotal() {
        login();
        // Reads the server's seeded bill array by reflection and appends to it in place, so the
        // activity opened afterwards sees the extra bills.
        JsonArray bills = ReflectionHelpers.getField(server, "bills");
        for (int i = 0; i < 8; i++) { // 物业账单共 12 条：第一页 10 条，第二页 2 条
            // A deep copy keeps every other field of the first bill, so each copy has its type;
            // only the amount changes.
            JsonObject bill = bills.get(0).getAsJsonObject().deepCopy();
            bill.addProperty("totalMoney", "10.00");
            bills.add(bill);
        }
        PropertyChargeActivity property = open(PropertyChargeActivity.class);
        // Page size is 10, so the first page shows 10 of the 12 bills.
        assertEquals(10, rows(property).size());
        ((SwipeRefreshAndMoreLoadLayout) property.findViewById(R.id.swipe_container)).setLoading(true); // 滑到底部
        property.onLoadMore();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        settle();
        // Page 2 adds the remaining 2 rows, and the total now counts all 12: 815.50 + 8 × 10.00 =
        // 895.50.
        assertEquals("2", server.lastParams("/community/billInfo").get("page"));
        assertEquals(12, rows(property).size());
        assertEquals("总金额：895.50元", text(property, R.id.tv_amount));
    }

    @Test
    public void aCommunityWithoutBillsShowsThePlaceholder() {
        login();
        // Keeps the logged-in community id so it can be put back after each empty case.
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        String cellId = cache.getAsString("CellId");
        for (Class<? extends Activity> cls : Arrays.asList(PropertyChargeActivity.class, ParkingChargeActivity.class,
                UtilitingChargeActivity.class, ChargingChargeActivity.class)) {
            // Community 1002 has no bills on the server, so each list should show its placeholder.
            cache.put("CellId", "1002", 600);
            Activity list = open(cls);
            assertEquals(cls.getSimpleName(), View.VISIBLE, list.findViewById(R.id.shaxin).getVisibility());
            assertEquals(0, rows(list).size());
            // With no bills the total reads "0元", not "0.00元" like the formatted totals elsewhere.
            assertEquals("总金额：0元", text(list, R.id.tv_amount));

            // Restoring the id before the click makes the reload fetch real bills, which hides the
            // placeholder and fills the list.
            cache.put("CellId", cellId, 600); // 点占位重新加载
            list.findViewById(R.id.shaxin).performClick();
            settle();
            assertEquals(cls.getSimpleName(), View.GONE, list.findViewById(R.id.shaxin).getVisibility());
            assertTrue(rows(list).size() > 0);
        }
    }

    @Test
    public void expiredSessionAndDeadServerAreReported() {
        // No login has happened, so the request is refused and the session-expired dialog appears.
        open(ParkingChargeActivity.class); // 未登录
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("会话过期,请重新登录", ((TextView) dialog.findViewById(R.id.tips)).getText().toString());

        // With the server stopped the request fails with the server-error toast. The placeholder
        // stays hidden and no adapter is set, so a failed load is told apart from an empty one.
        server.stop();
        Activity utilities = open(UtilitingChargeActivity.class);
        assertEquals("服务器异常!请稍后再试!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, utilities.findViewById(R.id.shaxin).getVisibility());
        assertNull(((ListView) utilities.findViewById(R.id.listview)).getAdapter());
    }
}

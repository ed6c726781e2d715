/*
 * Tests the rows of the system-management screen (SystemMaActivity) and the choice of a parking
 * lot through ParkingActivity and LocationListActivity. tap() clicks a view and returns the intent
 * it started, or null if nothing started, and text() reads a TextView under any root view.
 * AppValue.online decides whether the parking and monitor rows open their screens or show the
 * not-logged-in dialog. Picking a lot writes the park address, port and id into global values that
 * ParkingActivity shows on resume and that LocationListActivity marks when it is opened again.
 */
package com.privinex.banjubaowy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinex.banjubaowy.AppTest;
import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.net.NetParmet;
import com.privinex.banjubaowy.utils.AppValue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 系统管理：各行打开的界面，停车场的选择。 */
public class SystemMaActivityTest extends AppTest {

    static String text(View root, int id) {
        // The cast throws if the id belongs to a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns null when the click started no activity, which is how the offline check detects
        // a blocked row.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void everyRowReachesItsScreenParkingAndMonitorOnlyOnline() {
        SystemMaActivity system = Robolectric.buildActivity(SystemMaActivity.class).setup().get();
        // While offline, parking and monitor start nothing and show a dialog; the message is read
        // from the dialog window's decor view.
        for (int row : new int[]{R.id.tv_parking, R.id.tv_monitor}) {
            assertNull(tap(system, row));
            assertEquals("您还未登录，请先登录", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        }
        // Setting the flag directly makes the rows behave as if logged in, without a server round
        // trip.
        AppValue.online = true;
        // rows, screens and titles are parallel arrays: index i pairs a row with the screen it
        // opens and that screen's title.
        int[] rows = {R.id.tv_unit, R.id.tv_building, R.id.tv_room, R.id.tv_door};
        Class<?>[] screens = {UnitrActivity.class, BuildingActivity.class, RoomActivity.class, DoorActivity.class};
        String[] titles = {"单元", "楼栋", "房间", "门"};
        for (int i = 0; i < rows.length; i++) {
            Intent next = tap(system, rows[i]);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], next).setup().get();
            assertEquals(titles[i], text(screen.getWindow().getDecorView(), R.id.tv_title));
            screen.findViewById(R.id.rl_finish).performClick();
            assertTrue(screen.isFinishing());
        }
        assertEquals(org.linphone.LinphoneActivity.class.getName(), tap(system, R.id.tv_entrance_guard).getComponent().getClassName());
        assertEquals(ParkingActivity.class.getName(), tap(system, R.id.tv_parking).getComponent().getClassName());
        assertEquals(MonitorListActivity.class.getName(), tap(system, R.id.tv_monitor).getComponent().getClassName());
        // The control row starts nothing and only shows a toast.
        system.findViewById(R.id.tv_control).performClick();
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aParkingLotIsChosenAndMarked() {
        login();
        // Login sets AppValue.online asynchronously, so the test waits for it before opening the
        // parking screen.
        await(() -> AppValue.online);
        // Clearing the park name makes ParkingActivity show its prompt.
        AppValue.parkName = "";
        ActivityController<ParkingActivity> controller = Robolectric.buildActivity(ParkingActivity.class).setup();
        View parking = controller.get().getWindow().getDecorView();
        assertEquals("请选择停车场", text(parking, R.id.tv_park_name));
        LocationListActivity list = Robolectric.buildActivity(LocationListActivity.class, tap(controller.get(), R.id.rl_park)).setup().get();
        settle();
        LinearLayout lots = list.findViewById(R.id.park_list);
        // Two lots are listed, and the second is 伴居花园地下车库.
        assertEquals(2, lots.getChildCount());
        assertEquals("伴居花园地下车库", text(lots.getChildAt(1), R.id.local_text));
        // Tapping the search bar hides it and shows the keyword field in its place.
        list.findViewById(R.id.sreatch_layout).performClick();
        assertEquals(View.GONE, list.findViewById(R.id.sreatch_layout).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.key_words).getVisibility());

        // Choosing a lot closes the list and stores the lot's address, port and id in NetParmet
        // and AppValue.
        lots.getChildAt(1).performClick();
        assertTrue(list.isFinishing());
        assertEquals("192.168.10.22:8080", NetParmet.PARK_IP + ":" + NetParmet.PARK_PROT);
        assertEquals("2", AppValue.parkId);
        // Pausing and resuming makes ParkingActivity read the stored choice and show the lot's
        // name.
        controller.pause().resume();
        assertEquals("伴居花园地下车库", text(parking, R.id.tv_park_name));

        lots = Robolectric.buildActivity(LocationListActivity.class).setup().get().findViewById(R.id.park_list);
        settle(); // 再次打开：已选的停车场标为当前选择
        // On reopening, the unchosen lot keeps tips_text visible, while the chosen one shows
        // now_select and hides tips_text.
        assertEquals(View.VISIBLE, lots.getChildAt(0).findViewById(R.id.tips_text).getVisibility());
        assertEquals(View.VISIBLE, lots.getChildAt(1).findViewById(R.id.now_select).getVisibility());
        assertEquals(View.INVISIBLE, lots.getChildAt(1).findViewById(R.id.tips_text).getVisibility());
    }
}

/* Host stand-in (Robolectric lacks it): the real LocalActivityManager.startActivity fails inside
 * ActivityThread.startActivityNow under Robolectric. This shadow does LocalActivityManager's work in single
 * activity mode with Robolectric's ActivityControllers: a tab's activity is built with
 * Robolectric.buildActivity(cls, intent), has the ActivityGroup as its parent (its finish() finishes the group,
 * see ShadowChildActivity) and its window goes to the TabHost; the tab left is paused and a tab started before
 * is resumed, not started again; the group's resume, pause, stop and destroy reach its tabs' activities. */
package shadows;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@Implements(LocalActivityManager.class)
public class ShadowTabActivityManager {
    // 与 LocalActivityManager 的状态相同：已停止、已暂停（可见）、已恢复
    private static final int CREATED = 1, STARTED = 2, RESUMED = 3;
    @RealObject
    private LocalActivityManager realManager;
    private final Map<String, ActivityController<? extends Activity>> started = new LinkedHashMap<>();
    private final Map<String, Integer> states = new HashMap<>();
    private String currentId;
    private int groupState = CREATED;

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        if (id.equals(currentId)) {
            return getActivity(id).getWindow();
        }
        if (currentId != null && groupState == RESUMED) {
            moveTo(currentId, STARTED);
        }
        ActivityController<? extends Activity> controller = started.get(id);
        if (controller == null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) load(intent.getComponent().getClassName());
            controller = Robolectric.buildActivity(cls, intent);
            shadowOf(controller.get()).setParent(ReflectionHelpers.getField(realManager, "mParent"));
            // 不调 visible()：窗口由 TabHost 放进自己的 tabcontent
            controller.create().start().postCreate(null);
            started.put(id, controller);
            states.put(id, STARTED);
        }
        currentId = id;
        if (groupState == RESUMED) {
            moveTo(id, RESUMED);
        }
        return controller.get().getWindow();
    }

    @Implementation
    protected void dispatchResume() {
        groupState = RESUMED;
        if (currentId != null) {
            moveTo(currentId, RESUMED);
        }
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
        groupState = STARTED;
        if (currentId != null) {
            moveTo(currentId, STARTED);
        }
    }

    @Implementation
    protected void dispatchStop() {
        groupState = CREATED;
        for (String id : started.keySet()) {
            moveTo(id, CREATED);
        }
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing) {
        for (String id : started.keySet()) {
            moveTo(id, CREATED);
            started.get(id).destroy();
        }
        started.clear();
        states.clear();
        currentId = null;
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return currentId == null ? null : getActivity(currentId);
    }

    @Implementation
    protected Activity getActivity(String id) {
        ActivityController<? extends Activity> controller = started.get(id);
        return controller == null ? null : controller.get();
    }

    /** 把一个标签页的 Activity 带到 state，同 LocalActivityManager.moveToState */
    private void moveTo(String id, int state) {
        ActivityController<? extends Activity> controller = started.get(id);
        int from = states.put(id, state);
        if (from == RESUMED && state < RESUMED) {
            controller.pause();
        }
        if (from >= STARTED && state == CREATED) {
            controller.stop();
        }
        if (from == CREATED && state > CREATED) {
            controller.restart();
        }
        if (from < RESUMED && state == RESUMED) {
            controller.resume();
        }
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(name, e);
        }
    }
}

/* Host stand-in (Robolectric lacks it): the real LocalActivityManager.startActivity fails inside
 * ActivityThread.startActivityNow under Robolectric. This shadow starts a tab's activity with
 * Robolectric.buildActivity(cls, intent) and returns its window for the TabHost to show; as in single
 * activity mode the tab left is paused and a tab started before is resumed, not started again. */
package shadows;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

@Implements(LocalActivityManager.class)
public class ShadowTabActivityManager {
    private final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();
    private String currentId;

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        if (id.equals(currentId)) {
            return getActivity(id).getWindow();
        }
        if (currentId != null) {
            started.get(currentId).pause();
        }
        ActivityController<? extends Activity> controller = started.get(id);
        if (controller == null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) load(intent.getComponent().getClassName());
            // 不调 visible()：窗口由 TabHost 放进自己的 tabcontent
            controller = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
            started.put(id, controller);
        } else {
            controller.resume();
        }
        currentId = id;
        return controller.get().getWindow();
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

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(name, e);
        }
    }
}

/* Host stand-in (Robolectric lacks it): Robolectric's ShadowActivity.finish() only marks the activity finished
 * and ignores its parent. As Android's Activity.finish() does, an activity with a parent (a tab's activity,
 * whose parent ShadowTabActivityManager sets to the ActivityGroup) hands the finish to the parent through
 * finishFromChild, so the back key in a tab closes the whole group.
 * Activity.finish() of an ActivityGroup runs here too, so the group's shadow is ShadowGroupActivity, not
 * Robolectric's ShadowActivityGroup: take a group's shadow with shadowOf((Activity) group). */
package shadows;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class ShadowChildActivity extends ShadowActivity {

    @Implementation
    @Override
    protected void finish() {
        if (getParent() == null) {
            super.finish();
        } else {
            getParent().finishFromChild(realActivity);
        }
    }

    @Implements(ActivityGroup.class)
    public static class ShadowGroupActivity extends ShadowChildActivity {
    }
}

/* Host stand-in (Robolectric lacks it): Robolectric's own ShadowTabHost only records the tabs (its tab widget has
 * no indicator views and no tab content is shown). This shadow has no methods, so TabHost runs its real code;
 * with ShadowCallThroughTabSpec and ShadowTabActivityManager it hosts the tabs of an ActivityGroup as Android does. */
package shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class ShadowCallThroughTabHost extends ShadowViewGroup {
}

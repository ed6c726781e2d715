/* Host stand-in (Robolectric lacks it): lets TabHost.TabSpec run its real code in place of Robolectric's
 * recording ShadowTabSpec (see ShadowCallThroughTabHost). */
package shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

@Implements(TabHost.TabSpec.class)
public class ShadowCallThroughTabSpec {
}

/* Host stand-in (Robolectric lacks it): Robolectric's ContextImpl only records startService/stopService. As
 * Android does, this shadow creates and starts the app's service on startService (once; a second start only
 * delivers the intent) and destroys it on stopService. Services belong to the application of the test that
 * started them. */
package shadows;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowServiceStartingContext extends ShadowContextImpl {
    private static final Map<ComponentName, ServiceController<? extends Service>> running = new HashMap<>();
    private static Application application;

    @Implementation
    @Override
    protected ComponentName startService(Intent service) {
        ComponentName name = super.startService(service);
        ServiceController<? extends Service> controller = running().get(name);
        if (controller == null) {
            controller = Robolectric.buildService(load(name.getClassName()), service).create();
            running.put(name, controller);
        }
        controller.withIntent(service).startCommand(0, 1);
        return name;
    }

    @Implementation
    @Override
    protected boolean stopService(Intent service) {
        boolean stopped = super.stopService(service);
        ServiceController<? extends Service> controller = running().remove(service.getComponent());
        if (controller != null) {
            controller.destroy();
        }
        return stopped;
    }

    private static Map<ComponentName, ServiceController<? extends Service>> running() {
        if (application != RuntimeEnvironment.getApplication()) { // 新的测试，新的应用
            application = RuntimeEnvironment.getApplication();
            running.clear();
        }
        return running;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> load(String name) {
        try {
            return (Class<? extends Service>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(name, e);
        }
    }
}

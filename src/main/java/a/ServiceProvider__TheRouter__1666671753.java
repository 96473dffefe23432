/*
 * Answers TheRouter service lookups for NotificationPermissionProvider alone, returning the object
 * from the IM module's ModuleProvider getter; every other requested type gets null, and no flow
 * tasks are declared.
 */
package a;

import android.content.Context;

import com.renrirex.feature.im.ModuleProvider;
import com.therouter.flow.Digraph;

@SuppressWarnings("all")
public class ServiceProvider__TheRouter__1666671753 implements com.therouter.inject.Interceptor {

    public static final String TAG = "Created by devuser, and APT Version is 1.1.2.";
    public static final String THEROUTER_APT_VERSION = "1.1.2";

    public static final String FLOW_TASK_JSON = "{}";

    @Override
    @SuppressWarnings("unchecked")
    public <T> T interception(Class<T> service, Object... params) {
        // Matches by Class equality, so requesting a subtype or supertype of the interface does
        // not match and falls through to null.
        if (com.renrirex.xm.router.provider.appstore.NotificationPermissionProvider.class.equals(service)) {
            // Parameters are rejected rather than ignored: any non-empty params array gives null.
            if (params.length != 0) {
                return null;
            }
            return (T) ModuleProvider.getNotificationPermissionProvider();
        }
        return null;
    }

    /**
     * Empty body: nothing is added to the task graph, as FLOW_TASK_JSON's empty object also shows.
     */
    public static void addFlowTask(Context context, Digraph graph) {
    }
}

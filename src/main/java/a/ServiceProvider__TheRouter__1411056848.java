/*
 * Answers TheRouter service lookups for exactly one interface, ScanQRProvider, by returning the
 * object from the common module's ModuleProviderRegister getter. It declares no flow tasks.
 */
package a;

import android.content.Context;

import com.therouter.flow.Digraph;

@SuppressWarnings("all")
public class ServiceProvider__TheRouter__1411056848 implements com.therouter.inject.Interceptor {

    public static final String TAG = "Created by devuser, and APT Version is 1.1.2.";
    public static final String THEROUTER_APT_VERSION = "1.1.2";

    public static final String FLOW_TASK_JSON = "{}";

    @Override
    @SuppressWarnings("unchecked")
    public <T> T interception(Class<T> service, Object... params) {
        if (com.renrirex.xm.router.provider.ScanQRProvider.class.equals(service)) {
            // Any argument at all, even a single null, makes the lookup return null, because the
            // getter takes no parameters.
            if (params.length != 0) {
                return null;
            }
            return (T) com.renrirex.feature.common.ModuleProviderRegister.getScanQRProvider();
        }
        return null;
    }

    /**
     * Adds nothing to the graph, matching the empty object in FLOW_TASK_JSON.
     */
    public static void addFlowTask(Context context, Digraph graph) {
    }
}

/*
 * Answers TheRouter service lookups for BadgeProvider alone, using PushProvider's getter; any
 * other type, or any call with params, gets null, and no flow tasks are declared.
 */
package a;

import android.content.Context;

import com.renrirex.feature.jiguang.PushProvider;
import com.therouter.flow.Digraph;

@SuppressWarnings("all")
public class ServiceProvider__TheRouter__480410255 implements com.therouter.inject.Interceptor {

    public static final String TAG = "Created by devuser, and APT Version is 1.1.2.";
    public static final String THEROUTER_APT_VERSION = "1.1.2";

    public static final String FLOW_TASK_JSON = "{}";

    @Override
    @SuppressWarnings("unchecked")
    public <T> T interception(Class<T> service, Object... params) {
        // BadgeProvider requests are answered with PushProvider.getBadgeProvider(), cast without a
        // runtime check.
        if (com.renrirex.xm.router.provider.BadgeProvider.class.equals(service)) {
            // A non-empty params array returns null, even though the type matched.
            if (params.length != 0) {
                return null;
            }
            return (T) PushProvider.getBadgeProvider();
        }
        // Every type other than BadgeProvider ends here with null.
        return null;
    }

    /**
     * No tasks are added to the graph, in line with the empty FLOW_TASK_JSON.
     */
    public static void addFlowTask(Context context, Digraph graph) {
    }
}

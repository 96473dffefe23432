/*
 * Serves four service interfaces to TheRouter from AppProviderRegister getters. The interception
 * method tests the requested Class against each interface in turn, and the first match returns
 * that getter's object. A match with any params returns null, and an unmatched type also returns
 * null. No flow tasks are declared.
 */
package a;

import android.content.Context;

import com.renrirex.baowuecologyandroid.AppProviderRegister;
import com.therouter.flow.Digraph;

@SuppressWarnings("all")
public class ServiceProvider__TheRouter__1707548457 implements com.therouter.inject.Interceptor {

    public static final String TAG = "Created by devuser, and APT Version is 1.1.2.";
    public static final String THEROUTER_APT_VERSION = "1.1.2";

    public static final String FLOW_TASK_JSON = "{}";

    @Override
    @SuppressWarnings("unchecked")
    public <T> T interception(Class<T> service, Object... params) {
        // Checks run in order, but as each compares against a different Class by equality, at most
        // one branch can match.
        if (com.renrirex.feature.appstore.utils.html.HomePluginProvider.class.equals(service)) {
            // Same rule in every branch: a non-empty params array returns null instead of the
            // provider.
            if (params.length != 0) {
                return null;
            }
            return (T) AppProviderRegister.getHomePluginProvider();
        } else if (com.renrirex.xm.router.provider.appstore.JsInterfaceProvider.class.equals(service)) {
            if (params.length != 0) {
                return null;
            }
            return (T) AppProviderRegister.getJsInterfaceProvider();
        } else if (com.renrirex.xm.router.provider.base.ModuleProvider.class.equals(service)) {
            if (params.length != 0) {
                return null;
            }
            return (T) AppProviderRegister.getModuleProvider();
        } else if (com.renrirex.feature.sandbox.PluginProvider.class.equals(service)) {
            if (params.length != 0) {
                return null;
            }
            return (T) AppProviderRegister.getPluginProvider();
        }
        // Reached for any service not among the four, including a null service, since equals is
        // called on the listed Class objects.
        return null;
    }

    /**
     * Adds nothing to the graph; FLOW_TASK_JSON is likewise an empty object.
     */
    public static void addFlowTask(Context context, Digraph graph) {
    }
}

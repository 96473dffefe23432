/*
 * Serves three service interfaces to TheRouter from AppstoreProviderRegister getters. Each branch
 * compares the requested Class by equality, returns null when any params are passed, and otherwise
 * returns the getter's object cast to T. Anything unmatched gets null, and no flow tasks are
 * declared.
 */
package a;

import android.content.Context;

import com.renrirex.feature.appstore.AppstoreProviderRegister;
import com.therouter.flow.Digraph;

@SuppressWarnings("all")
public class ServiceProvider__TheRouter__2105389627 implements com.therouter.inject.Interceptor {

    public static final String TAG = "Created by devuser, and APT Version is 1.1.2.";
    public static final String THEROUTER_APT_VERSION = "1.1.2";

    public static final String FLOW_TASK_JSON = "{}";

    @Override
    @SuppressWarnings("unchecked")
    public <T> T interception(Class<T> service, Object... params) {
        // A request for AccessAppProvider with no arguments gets the register's access-app object.
        if (com.renrirex.xm.router.provider.appstore.AccessAppProvider.class.equals(service)) {
            // The getters take no arguments, so any params make the call return null even for a
            // known type.
            if (params.length != 0) {
                return null;
            }
            return (T) AppstoreProviderRegister.getAccessAppProvider();
        } else if (com.renrirex.xm.router.provider.base.BaseCheckProvider.class.equals(service)) {
            if (params.length != 0) {
                return null;
            }
            return (T) AppstoreProviderRegister.getBaseCheckProvider();
        } else if (com.renrirex.xm.router.provider.user.UserChangeProvider.class.equals(service)) {
            if (params.length != 0) {
                return null;
            }
            return (T) AppstoreProviderRegister.getUserChangeProvider();
        }
        // Fallback for any other service type, or a null service.
        return null;
    }

    public static void addFlowTask(Context context, Digraph graph) {
    }
}

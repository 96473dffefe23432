/*
 * JavaScript plugin that returns the current network type name to the page under "networkStatus".
 * It reads no parameters and has no failure path of its own, so every call reports success.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.utils.NetworkUtils;
import com.renrirex.xm.utils.ResUtils;

import org.json.JSONObject;

public class FunGetNetworkStatus extends BSMJSPlugin {

    private static final String NETWORK_STATUS = "networkStatus";

    @Override
    public JsFun name() {
        return new JsFun("getNetworkStatus", ResUtils.getString(R.string.fun_get_network_status));
    }

    @Override
    public void execute(Context context, JSONObject params) {
        loadSuccess(NETWORK_STATUS, NetworkUtils.getNetworkTypeName());
    }
}

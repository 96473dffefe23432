/*
 * Contract for supplying the JavaScript plugins to register for a given hosting activity.
 */
package com.renrirex.feature.appstore.provider;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;

import java.util.List;

public interface PluginProvider {

    List<BSMJSPlugin> getJSPlugins(FragmentActivity activity);
}

/*
 * Supplies a list of JavaScript plugins, such as for BSMJSPluginManager.addPlugins.
 */
package com.renrirex.feature.sandbox;

import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;

import java.util.List;

public interface PluginProvider {
    List<BSMJSPlugin> getJSPlugins();
}

/*
 * Single-method contract that supplies a list of BSMJSPlugin objects.
 */
package com.renrirex.feature.appstore.utils.html;

import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;

import java.util.List;

/**
 * app 为首页网页Tab提供的额外JS插件
 */
public interface HomePluginProvider {

    List<BSMJSPlugin> getJSPlugins();
}

/*
 * Pairs a called method name with its plugin, which starts unset.
 */
package com.renrirex.feature.sandbox.plugin;

/**
 * @Description: js插件索引
 */
public class BSMJSPluginEntry {
    public String methodName;
    public BSMJSPlugin plugin = null;

    public BSMJSPluginEntry(String methodName) {
        this.methodName = methodName;
    }
}

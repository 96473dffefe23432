package com.renrirex.feature.sandbox.plugin;

/**
 * 插件执行时宿主Activity不存在
 */
public class PluginActivityException extends Exception {
}

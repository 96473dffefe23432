/*
 * Builds lists of JavaScript bridge plugins for the sandbox, one method per group: outer, inner,
 * app store, login and user. Each call creates new plugin instances in a new ArrayList, so callers
 * own the list they receive. registerInnerBoxPlugin concatenates the user, login, app store and
 * inner groups with the sandbox module's own plugins; the outer group is not part of it and comes
 * only from registerOuterPlugin.
 */
package com.renrirex.feature.appstore.utils.html;

import androidx.activity.result.ActivityResultCaller;

import com.renrirex.feature.appstore.utils.html.appstore.FunCollectionAppGet;
import com.renrirex.feature.appstore.utils.html.appstore.FunCollectionAppSet;
import com.renrirex.feature.appstore.utils.html.appstore.FunOpenApp;
import com.renrirex.feature.appstore.utils.html.inner.FunAccountAndSafety;
import com.renrirex.feature.appstore.utils.html.inner.FunCallLanguageSwitch;
import com.renrirex.feature.appstore.utils.html.inner.FunCheckAppVersion;
import com.renrirex.feature.appstore.utils.html.inner.FunDataGet;
import com.renrirex.feature.appstore.utils.html.inner.FunDataSet;
import com.renrirex.feature.appstore.utils.html.inner.FunGetLanguage;
import com.renrirex.feature.appstore.utils.html.inner.FunInnerOpenUrl;
import com.renrirex.feature.appstore.utils.html.inner.FunSetDesktopBadge;
import com.renrirex.feature.appstore.utils.html.inner.FunUploadLog;
import com.renrirex.feature.appstore.utils.html.outer.FunGetAppAddress;
import com.renrirex.feature.appstore.utils.html.outer.FunGetEPlatToken;
import com.renrirex.feature.appstore.utils.html.outer.FunOpenFile;
import com.renrirex.feature.appstore.utils.html.outer.FunOpenUrl;
import com.renrirex.feature.appstore.utils.html.outer.FunPortalSkipApps;
import com.renrirex.feature.appstore.utils.html.user.FunGetBiologicalLoginInfo;
import com.renrirex.feature.appstore.utils.html.user.FunGetUserDetailInfo;
import com.renrirex.feature.appstore.utils.html.user.FunGetUserInfo;
import com.renrirex.feature.appstore.utils.html.user.FunLogin;
import com.renrirex.feature.appstore.utils.html.user.FunLoginByBiological;
import com.renrirex.feature.appstore.utils.html.user.FunLoginByCode;
import com.renrirex.feature.appstore.utils.html.user.FunLogout;
import com.renrirex.feature.sandbox.SandboxPluginUtils;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册 Sandbox 所有的 JS 插件
 */
public class AppstorePluginUtils {

    /**
     * 注册对外的JS插件
     *
     * @return 插件列表
     */
    public static List<BSMJSPlugin> registerOuterPlugin() {
        // Five outer plugins, added in this order; none of them appears in the list built by
        // registerInnerBoxPlugin.
        List<BSMJSPlugin> list = new ArrayList<>();
        list.add(new FunOpenFile());
        list.add(new FunOpenUrl());
        list.add(new FunPortalSkipApps());
        list.add(new FunGetAppAddress());
        list.add(new FunGetEPlatToken());
        return list;
    }

    /**
     * 注册对内的JS插件
     *
     * @return 插件列表
     */
    public static List<BSMJSPlugin> registerInnerPlugin() {
        // Ten inner plugins; SandboxPluginUtils.registerInnerPlugin shares this method's name but
        // returns a different list, which registerInnerBoxPlugin adds separately.
        List<BSMJSPlugin> list = new ArrayList<>();
        list.add(new FunAccountAndSafety());
        list.add(new FunCheckAppVersion());
        list.add(new FunDataGet());
        list.add(new FunInnerOpenUrl());
        list.add(new FunLogout());
        list.add(new FunDataSet());
        list.add(new FunSetDesktopBadge());
        list.add(new FunUploadLog());
        list.add(new FunGetLanguage());
        list.add(new FunCallLanguageSwitch());
        return list;
    }

    /**
     * 注册AppStore插件
     * @return 插件列表
     */
    public static List<BSMJSPlugin> registerAppstorePlugin() {
        // Three app store plugins, returned as a new list on every call.
        List<BSMJSPlugin> list = new ArrayList<>();
        list.add(new FunCollectionAppGet());
        list.add(new FunCollectionAppSet());
        list.add(new FunOpenApp());
        return list;
    }

    /**
     * 注册登录插件
     *
     * @return 插件列表
     */
    public static List<BSMJSPlugin> registerLoginPlugin() {
        // Four login plugins; in registerInnerBoxPlugin they follow directly after the two user
        // plugins.
        List<BSMJSPlugin> list = new ArrayList<>();
        list.add(new FunLogin());
        list.add(new FunLoginByCode());
        list.add(new FunLoginByBiological());
        list.add(new FunGetBiologicalLoginInfo());
        return list;
    }

    /**
     * 注册获取用户信息插件
     *
     * @return 插件列表
     */
    public static List<BSMJSPlugin> registerUserPlugin() {
        // Two user plugins, placed first in the registerInnerBoxPlugin list.
        List<BSMJSPlugin> list = new ArrayList<>();
        list.add(new FunGetUserInfo());
        list.add(new FunGetUserDetailInfo());
        return list;
    }

    /**
     * 注册所有JS插件
     *
     * @return 插件列表
     */
    public static List<BSMJSPlugin> registerInnerBoxPlugin(ActivityResultCaller caller) {
        // Concatenation order is user, login, app store, inner, then the two sandbox groups; the
        // groups defined here add 2 + 4 + 3 + 10 = 19 plugins ahead of the sandbox ones.
        List<BSMJSPlugin> list = new ArrayList<>();
        list.addAll(registerUserPlugin());
        list.addAll(registerLoginPlugin());
        list.addAll(registerAppstorePlugin());
        list.addAll(registerInnerPlugin());
        // Only this sandbox group receives the ActivityResultCaller; every other group is built
        // without it.
        list.addAll(SandboxPluginUtils.registerSandboxPlugin(caller));
        list.addAll(SandboxPluginUtils.registerInnerPlugin());
        return list;
    }
}

package com.renrirex.xm.router.provider.base;

import android.content.Context;

import com.renrirex.xm.router.entity.AccessApp;

/**
 * @description: 打开模块
 **/
public interface ModuleProvider {
    /**
     * 启动模块
     *
     * @param context 调用上下文
     * @param app     模块信息
     * @return 是否需要执行更新操作
     */
    boolean openModule(Context context, AccessApp app);

}

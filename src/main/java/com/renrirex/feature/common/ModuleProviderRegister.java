/*
 * Exposes FeatureHelper.getQRIntent as a ScanQRProvider through a method reference, creating one
 * new provider per call.
 */
package com.renrirex.feature.common;

import com.renrirex.xm.router.provider.ScanQRProvider;

/**
 * 本模块对外提供的服务(由 a.ServiceProvider__TheRouter__1411056848 提供给 TheRouter.get)
 */
public class ModuleProviderRegister {

    public static ScanQRProvider getScanQRProvider() {
        return FeatureHelper::getQRIntent;
    }
}

/*
 * Declares one method returning a CommonPage for callers to obtain.
 */
package com.renrirex.xm.router.provider.appstore;

import com.renrirex.xm.router.entity.CommonPage;

public interface AccountSafetyProvider {
    //账号安全入口
    CommonPage getFragmentPage();
}

/*
 * Declares a single callback with no arguments and no result.
 */
package com.renrirex.xm.router.provider.user;

public interface UserChangeProvider {
    //登录信息改变
    void userChange();
}

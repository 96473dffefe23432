/*
 * Contract with a single logout method taking no arguments and returning nothing.
 */
package com.renrirex.xm.router.provider;

/**
 * @Desc: 用户登出
 */

public interface UserLogoutProvider {

    void logout();
}

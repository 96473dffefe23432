/*
 * A single callback with no arguments and no result, named onLogin.
 */
package com.renrirex.xm.router.lifecycle;

public interface LoginListener {
    void onLogin();
}

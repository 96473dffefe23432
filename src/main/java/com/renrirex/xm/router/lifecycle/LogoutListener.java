/*
 * A single callback with no arguments and no result, named onLogout.
 */
package com.renrirex.xm.router.lifecycle;

public interface LogoutListener {
    void onLogout();
}

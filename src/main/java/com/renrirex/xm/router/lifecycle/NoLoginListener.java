/*
 * A single callback with no arguments and no result, named onNoLogin.
 */
package com.renrirex.xm.router.lifecycle;

public interface NoLoginListener {
    void onNoLogin();
}

/*
 * A no-argument callback, used when a permission is granted.
 */
package com.renrirex.xm.launcher;

public interface Callback0 {
    void invoke();
}

/*
 * A one-argument callback, used to hand over the settings launcher.
 */
package com.renrirex.xm.launcher;

public interface Callback1<T> {
    void invoke(T t);
}

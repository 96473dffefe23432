/*
 * A two-argument callback, used for an activity's result code and data.
 */
package com.renrirex.xm.launcher;

public interface Callback2<A, B> {
    void invoke(A a, B b);
}

/*
 * Single-method callback for confirmation events, taking no arguments and returning nothing.
 */
package com.renrirex.xm.base.listener;

public interface ConfirmListener {

    void confirm();
}

package com.renrirex.xm.base.core.common;

import com.renrirex.xm.launcher.Callback0;

/**
 * A data-binding screen: doBusiness() runs once the binding exists.
 */
public interface ICommonBindingView {
    void doBusiness();

    void showDialog(int titleRes, int messageRes, Callback0 callback);
}

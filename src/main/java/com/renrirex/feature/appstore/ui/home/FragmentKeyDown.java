/*
 * One method receiving a key code and its KeyEvent, returning a boolean.
 */
package com.renrirex.feature.appstore.ui.home;

import android.view.KeyEvent;

/**
 * 首页把按键事件交给当前页面
 */
public interface FragmentKeyDown {

    boolean onFragmentKeyDown(int keyCode, KeyEvent event);
}

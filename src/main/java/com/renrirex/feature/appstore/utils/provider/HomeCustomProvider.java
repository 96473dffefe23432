/*
 * Single-method contract returning an RxJava Observable of Boolean for a given FragmentActivity.
 */
package com.renrirex.feature.appstore.utils.provider;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.core.Observable;

/**
 * 首页启动链中由 app 定制的步骤；发出 true 时继续检查升级
 */
public interface HomeCustomProvider {

    Observable<Boolean> execute(FragmentActivity activity);
}

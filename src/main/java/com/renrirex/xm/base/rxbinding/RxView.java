/*
 * Static factory wrapping a view in a ViewClickObservable, typed as an Observable of View.
 */
package com.renrirex.xm.base.rxbinding;

import android.view.View;

import io.reactivex.rxjava3.core.Observable;

public class RxView {

    public static Observable<View> clicks(View view){
        return new ViewClickObservable(view);
    }

}

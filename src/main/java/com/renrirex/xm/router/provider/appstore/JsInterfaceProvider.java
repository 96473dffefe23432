/*
 * Declares one method that builds an untyped Object from an Activity.
 */
package com.renrirex.xm.router.provider.appstore;

import android.app.Activity;

public interface JsInterfaceProvider {

    Object getJavaObject(Activity activity);
}

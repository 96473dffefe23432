package com.renrirex.xm.router.provider.appstore;

import android.app.Activity;

/**
 * The negative button of the start screen's config-failure dialog (offered only when served).
 */
public interface ConfigNegativeProvider {
    void clickNegative(Activity activity);
}

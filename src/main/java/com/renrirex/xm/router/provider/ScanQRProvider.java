package com.renrirex.xm.router.provider;

import android.content.Context;
import android.content.Intent;

/**
 * The scan screen to start for a result; the code comes back in the extra "scan_result".
 */
public interface ScanQRProvider {

    Intent getScanQRIntent(Context context);
}

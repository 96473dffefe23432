package com.renrirex.xm.base;

/**
 * Which server set the app talks to; chosen by ENV.init from the package name.
 */
public enum ENV_MODE {
    PRODUCTION, TEST, DEV
}

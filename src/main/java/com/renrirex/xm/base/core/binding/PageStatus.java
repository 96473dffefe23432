package com.renrirex.xm.base.core.binding;

/**
 * A page's loading state; a page starts LOADING and is COMPLETE once its data is shown.
 */
public enum PageStatus {
    LOADING, COMPLETE
}

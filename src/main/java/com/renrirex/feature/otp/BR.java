package com.renrirex.feature.otp;

/**
 * Auto-generated class.  It is used by data binding library.
 */
public class BR {

    /**
     * Generated ids that may shift when layout variables change, so never hard-code the numbers.
     */
    public static final int vm = 4;

    public static final int adapter = 1;

    public static final int item = 2;

    public static final int listener = 3;

    public static final int _all = 0;
}

/*
 * Integer ids for data-binding variables, with _all as zero.
 */
package com.renrirex.feature.appstore;

public class BR {
    public final static int _all = 0;

    public final static int adapter = 1;

    public final static int item = 2;

    public final static int listener = 3;

    public final static int vm = 4;
}

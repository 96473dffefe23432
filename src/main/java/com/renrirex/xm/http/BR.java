/*
 * Holds five fixed int constants, numbered 0 to 4, one per name.
 */
package com.renrirex.xm.http;

public class BR {
    public static final int _all = 0;

    public static final int adapter = 1;

    public static final int item = 2;

    public static final int listener = 3;

    public static final int vm = 4;
}

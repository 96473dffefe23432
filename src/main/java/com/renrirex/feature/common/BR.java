/*
 * Integer ids for data-binding variables, from 0 for _all through 4 for vm.
 */
package com.renrirex.feature.common;

/**
 * databinding 生成的绑定变量 id
 */
public class BR {
    public static final int _all = 0;
    public static final int adapter = 1;
    public static final int item = 2;
    public static final int listener = 3;
    public static final int vm = 4;
}

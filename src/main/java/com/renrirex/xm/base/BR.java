package com.renrirex.xm.base;

/**
 * It is the common BR class.
 *
 * @Description: 数据绑定
 */

public class BR {
  /**
   * Binding variable ids; _all (0) signals that every property changed.
   */
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int item = 2;

  public static final int listener = 3;

  public static final int vm = 4;
}

package com.renrirex.xm.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharePrefUtilsTest {

    @Test
    public void bothWrappersReadAndWriteOneStore() {
        SharePrefUtils.getInstance("sp_im").put("openImToken", "t1");
        assertEquals("t1", SPUtils.getInstance("sp_im").getString("openImToken", ""));

        SPUtils.getInstance("sp_login_data").put("k", "v");
        assertEquals("v", SharePrefUtils.getInstance("sp_login_data").getString("k"));

        SharePrefUtils.getInstance("sp_im").clear();
        assertEquals("", SPUtils.getInstance("sp_im").getString("openImToken"));
    }
}

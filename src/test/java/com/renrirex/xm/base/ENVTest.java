/*
 * Checks that ENV.init drops a mode set earlier and picks the mode whose app id equals the package
 * under test: here PRODUCTION, after DEV was set and gave a different id.
 */
package com.renrirex.xm.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ENVTest {

    @Test
    public void initPicksTheModeWhoseAppIdIsThePackageName() {
        ENV.setEnvMode(ENV_MODE.DEV);
        assertEquals("com.renrirex.baowuecologyandroid.dev", ENV.getAppId());

        ENV.init();
        assertEquals(ENV_MODE.PRODUCTION, ENV.getEnvMode());
        assertEquals("com.renrirex.baowuecologyandroid", ENV.getAppId());
    }
}

/*
 * Robolectric tests of getEPlatToken called from an H5 sandbox page. StubServerProcess plays the
 * app server, and demoPage signs a user in there and opens the sandbox on a page under its base
 * URL. The right client secret gets an "ok:" reply holding access_token and token_type bearer, and
 * a wrong one gets "fail:". A request URL on another server fails, and that server records no
 * request at all.
 */
package com.renrirex.feature.appstore.utils.html.outer;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.renrirex.feature.appstore.Page;
import com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxActivity;
import com.renrirex.feature.im.StubServerProcess;
import com.renrirex.xm.router.entity.AccessApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FunGetEPlatTokenTest {

    @After
    public void closeScreens() {
        Page.closeAll();
    }

    @Test
    public void signedInUserGetsATokenFromTheTokenEndpoint() throws Exception {
        // try-with-resources closes the stub server even when an assert fails.
        try (StubServerProcess stub = new StubServerProcess()) {
            WebView page = demoPage(stub);
            // The token endpoint is under the stub's base URL, the same server the page comes
            // from.
            String param = "{\"requestURL\":\"" + stub.base + "/mobile-appstore/oauth/token\",\"clientId\":\"eplat\","
                    + "\"clientSecret\":\"eplat-secret\",\"grantType\":\"password\",\"scope\":\"all\"}";
            Page.call(page, "getEPlatToken", param);
            Page.await(() -> Page.replySafe(page).contains("getEPlatToken"));
            String reply = Page.reply(page);
            assertTrue(reply, reply.startsWith("ok:") && reply.contains("\"access_token\"") && reply.contains("\"token_type\":\"bearer\""));

            // Same request with a wrong secret, which must end in a "fail:" reply.
            Page.call(page, "getEPlatToken", param.replace("eplat-secret", "wrong"));
            Page.await(() -> Page.replySafe(page).startsWith("fail:"));
            assertTrue(Page.reply(page).startsWith("fail:"));
        }
    }

    @Test
    public void anAddressOffTheAppServerGetsNoCredentials() throws Exception {
        // A second fake backend at another address, used only to see whether anything reaches it.
        Page.Backend other = new Page.Backend();
        try (StubServerProcess stub = new StubServerProcess()) {
            WebView page = demoPage(stub);
            Page.call(page, "getEPlatToken", "{\"requestURL\":\"" + other.url() + "/oauth/token\",\"clientId\":\"eplat\","
                    + "\"clientSecret\":\"eplat-secret\",\"grantType\":\"password\",\"scope\":\"all\"}");
            Page.await(() -> Page.replySafe(page).contains("getEPlatToken"));
            assertTrue(Page.reply(page).startsWith("fail:"));
            // The recorded requests are printed if there are any; an empty list means no
            // credentials were sent there.
            assertTrue(other.requests.toString(), other.requests.isEmpty());
        } finally {
            other.stop();
        }
    }

    private static WebView demoPage(StubServerProcess stub) throws Exception {
        // Signs a user in on the stub first, as the token call is made for a signed-in user.
        stub.appLogin("zhangsan");
        AccessApp app = new AccessApp();
        app.setAppCode("h5demo");
        app.setAppType("2");
        // The page sits under the stub's base URL, so it shares a server with the token endpoint.
        app.setAppUrl(stub.base + "/mobile-appstore/www/apps/demo.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlBoxActivity.class).putExtra("ACCESS_APP", app);
        return Page.webView(Page.open(HtmlBoxActivity.class, intent));
    }
}

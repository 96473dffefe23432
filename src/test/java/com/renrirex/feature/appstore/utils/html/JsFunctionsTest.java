/*
 * Robolectric tests of the page-callable JS functions. Each function is driven by Page.call with a
 * function name and a JSON argument, and judged by its reply string: "ok:" or "fail:" followed by
 * data or a message. Two helpers open a page, the inner box or the H5 sandbox, both pointing at a
 * fake backend that answers service calls and records request bodies. Functions that answer later
 * are awaited with Page.await on Page.replySafe, then read with Page.reply. Started screens are
 * checked through started().
 */
package com.renrirex.feature.appstore.utils.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.renrirex.feature.appstore.AppstoreAPI;
import com.renrirex.feature.appstore.Page;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxActivity;
import com.renrirex.feature.appstore.ui.sandbox.inner.InnerBoxActivity;
import com.renrirex.xm.base.lang.LocaleUtils;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.router.entity.InnerApp;

import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The appstore, inner and outer JS functions, called by a page through the bridge of the screen that hosts them:
 * the inner box (built-in pages) and the H5 sandbox (outer functions).
 */
@RunWith(RobolectricTestRunner.class)
public class JsFunctionsTest {
    private Page.Backend backend;
    /**
     * App-info reply for "h5demo"; it is built in setUp because it embeds the backend's URL.
     */
    private String appInfo;

    @Before
    public void setUp() throws Exception {
        backend = new Page.Backend();
        appInfo = "{\"__sys__\":{\"status\":1},\"appInfo\":{\"appCode\":\"h5demo\",\"appName\":\"演示应用\","
                + "\"appType\":\"2\",\"appAddress\":\"" + backend.url() + "/demo.html\"}}";
    }

    @After
    public void tearDown() {
        Page.closeAll();
        backend.stop();
    }

    /**
     * Opens the inner box with an InnerApp whose URL is on the backend, and returns that screen's
     * WebView.
     */
    private WebView innerPage() {
        InnerApp page = new InnerApp();
        page.setUrl(backend.url() + "/page.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InnerBoxActivity.class).putExtra("inner_app_key", page);
        return Page.webView(Page.open(InnerBoxActivity.class, intent));
    }

    /**
     * Opens the sandbox for "h5demo" with its AccessApp put straight in the intent, so no lookup
     * request is made.
     */
    private WebView htmlBoxPage() {
        AccessApp app = new AccessApp();
        app.setAppCode("h5demo");
        app.setAppType("2");
        app.setAppUrl(backend.url() + "/demo.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlBoxActivity.class).putExtra("ACCESS_APP", app);
        return Page.webView(Page.open(HtmlBoxActivity.class, intent));
    }

    private static String started() throws InterruptedException {
        Intent next = Page.nextStarted();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getData();
    }

    private static void has(String reply, String part) {
        // The reply doubles as the failure message, so a failed check shows what the page got
        // back.
        assertTrue(reply, reply != null && reply.contains(part));
    }

    private static String string(int res) {
        // Messages are read from the app's resources, so the checks follow the current locale.
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void collectionAndDataAreKept() throws Exception {
        WebView page = innerPage();
        // A saved list comes back unchanged from getCollectionApp.
        has(Page.call(page, "saveCollectionApp", "{\"list\":[{\"appCode\":\"h5demo\"}]}"), "ok:");
        has(Page.call(page, "getCollectionApp", "{}"), "\"list\":[{\"appCode\":\"h5demo\"}]");
        has(Page.call(page, "saveData", "{\"city\":\"上海\"}"), "ok:");
        // getData takes the keys to read, and each empty value is filled with the stored one.
        has(Page.call(page, "getData", "{\"city\":\"\"}"), "\"city\":\"上海\"");
        // A non-string value is rejected with only_strings_are_supported, and an empty object with
        // please_pass_in_the_params.
        has(Page.call(page, "saveData", "{\"n\":1}"), string(R.string.only_strings_are_supported));
        has(Page.call(page, "saveData", "{}"), string(R.string.please_pass_in_the_params));
    }

    @Test
    public void openAppOpenUrlAndFileOpenPages() throws Exception {
        WebView page = innerPage();
        // openApp with an appAddress starts the sandbox directly; with only an appCode it replies
        // "fail:".
        has(Page.call(page, "openApp", "{\"appCode\":\"h5demo\",\"appType\":\"2\",\"appAddress\":\"" + backend.url() + "/a.html\"}"), "ok:");
        assertEquals(HtmlBoxActivity.class.getName(), started());
        has(Page.call(page, "openApp", "{\"appCode\":\"h5demo\"}"), "fail:");

        // Type 2 hands the URL to an outside viewer through an ACTION_VIEW intent.
        has(Page.call(page, "openUrl", "{\"url\":\"https://example.com/\",\"type\":\"2\"}"), "ok:");
        assertEquals(Intent.ACTION_VIEW + " https://example.com/", started());
        // Type 1 opens an inner page and replies when it closes.
        assertNull(Page.call(page, "openUrl", "{\"url\":\"" + backend.url() + "/b.html\",\"type\":\"1\"}"));
        assertEquals(InnerBoxActivity.class.getName(), started());

        WebView box = htmlBoxPage();
        // The reply for the service openFile calls: code 1 with a url is the success case, and
        // code 0 with a message is the failure case.
        backend.replies.put("service/S_BE_TM_91", "{\"code\":1,\"url\":\"" + backend.url() + "/preview.html\"}");
        Page.call(box, "openFile", "{\"fileUrl\":\"f\",\"fileName\":\"报告.pdf\",\"fileSize\":\"1\",\"appCode\":\"h5demo\"}");
        // openFile answers later, so the test waits until the reply string names it.
        Page.await(() -> Page.replySafe(box).contains("openFile"));
        // The success reply carries the preview_success message with _api_ and _result_ fields,
        // and the preview opens in another sandbox.
        assertEquals("ok:{\"message\":\"" + string(R.string.preview_success) + "\",\"_api_\":\"openFile\",\"_result_\":\"success\"}", Page.reply(box));
        assertEquals(HtmlBoxActivity.class.getName(), started());
        backend.replies.put("service/S_BE_TM_91", "{\"code\":0,\"message\":\"不支持的文件类型\"}");
        Page.call(box, "openFile", "{\"fileUrl\":\"f\",\"fileName\":\"a.exe\",\"fileSize\":\"1\",\"appCode\":\"h5demo\"}");
        // The server's message is passed back to the page inside the fail reply.
        Page.await(() -> Page.replySafe(box).contains("不支持的文件类型"));
        has(Page.reply(box), "fail:");

        // From the sandbox, openUrl with a name opens the URL in a new sandbox.
        has(Page.call(box, "openUrl", "{\"url\":\"" + backend.url() + "/c.html\",\"name\":\"C\"}"), "ok:");
        assertEquals(HtmlBoxActivity.class.getName(), started());
    }

    @Test
    public void appCodeFunctionsAskTheServer() throws Exception {
        WebView box = htmlBoxPage();
        backend.replies.put("service/S_BE_TM_81", appInfo);
        // getUrlByAppCode looks the code up through S_BE_TM_81 and replies with its appAddress as
        // "url".
        Page.call(box, "getUrlByAppCode", "{\"appCode\":\"h5demo\"}");
        Page.await(() -> Page.replySafe(box).contains("demo.html"));
        has(Page.reply(box), "ok:{\"url\":\"" + backend.url() + "/demo.html\"");

        // portalSkipApps opens the app by code with the path appended, so "demo.html" plus "#/x"
        // gives "demo.html#/x".
        Page.call(box, "portalSkipApps", "{\"app\":\"h5demo\",\"path\":\"#/x\"}");
        Intent next = Page.nextStarted();
        assertEquals(backend.url() + "/demo.html#/x", ((AccessApp) next.getSerializableExtra("ACCESS_APP")).getAppUrl());
        // An empty app code fails at once with a direct reply.
        has(Page.call(box, "portalSkipApps", "{\"app\":\"\"}"), "fail:");
    }

    @Test
    public void languageBadgeVersionAndLogReply() throws Exception {
        WebView page = innerPage();
        // getLanguage reports the language LocaleUtils currently holds.
        has(Page.call(page, "getLanguage", "{}"), "\"language\":\"" + LocaleUtils.getLanguage() + "\"");
        // While language change is disabled, changeLanguage replies with
        // not_support_language_switch.
        AppstoreAPI.enableLanguageChange(false);
        has(Page.call(page, "changeLanguage", "{}"), string(R.string.not_support_language_switch));
        AppstoreAPI.enableLanguageChange(true);
        has(Page.call(page, "changeLanguage", "{}"), "ok:");
        has(Page.call(page, "setBadgeNumber", "{\"badgeNumber\":3}"), "ok:");

        backend.replies.put("feature/appUpgradeCheck", "{\"status\":0}");
        // checkAppVersion replies ok at once and the upgrade request follows, so the test then
        // waits for that request.
        has(Page.call(page, "checkAppVersion", "{}"), "ok:");
        Page.await(() -> backend.request("feature/appUpgradeCheck") != null);

        // With log upload disabled, sendLogger replies with upload_failed.
        XLog.enableUploadLog(false);
        has(Page.call(page, "sendLogger", "{}"), string(R.string.upload_failed));
        XLog.enableUploadLog(true);
        // Writes a log line so there is something to upload.
        XLog.i("JsFunctionsTest", "a line to upload");
        backend.replies.put("service/S_BE_TO_21", "{\"code\":1}");
        Page.call(page, "sendLogger", "{}");
        // The upload completes later, and its reply holds upload_success.
        Page.await(() -> Page.replySafe(page).contains(string(R.string.upload_success)));
        has(Page.reply(page), "ok:");
        // The zipped log goes up as "file", with loggerType 2 (a page's request).
        String upload = backend.request("service/S_BE_TO_21");
        // The regex finds the multipart loggerType part: its header lines, a blank line, then the
        // value 2 alone on its line.
        assertTrue(upload, upload.contains("name=\"file\"") && Pattern.compile("name=\"loggerType\"(\r\n[^\r\n]+)*\r\n\r\n2\r\n").matcher(upload).find());
    }
}

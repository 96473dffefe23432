package com.renrirex.feature.sandbox;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.DefaultWebClient;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test host: a screen built as the app's sandbox hosts build theirs (AgentWeb, the sandbox clients,
 * a plugin manager with the sandbox, per-app and inner plugin lists), and a page's navigation.
 */
public class BridgeHostActivity extends FragmentActivity {
    public static final String APP_CODE = "testApp";
    WebView webView;
    private int invokeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The app's hosts use its theme (dialogs need a Material theme).
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout parent = new FrameLayout(this);
        setContentView(parent);
        HtmlWebViewClient client = new HtmlWebViewClient() {
            @Override
            protected void showMainError(WebView view, int errorCode, String description, String failingUrl) {
            }
        };
        AgentWeb agentWeb = AgentWeb.with(this)
                .setAgentWebParent(parent, -1, new FrameLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())
                .setWebViewClient(client)
                .setWebChromeClient(new HtmlWebChromeClient())
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .get();
        webView = agentWeb.getWebCreator().getWebView();
        BSMJSPluginManager manager = new BSMJSPluginManager(this, webView);
        manager.addPlugins(SandboxPluginUtils.registerSandboxPlugin(this));
        manager.addPlugins(SandboxPluginUtils.registerPrefixPlugin(APP_CODE));
        manager.addPlugins(SandboxPluginUtils.registerInnerPlugin());
        client.setJsManager(manager);
    }

    /** Navigates the page to the link, as a page's script does, and lets the main thread run. */
    public boolean navigate(String url) {
        boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request(url));
        ShadowLooper.idleMainLooper();
        return handled;
    }

    /** Calls a function with the JSON param and returns the reply the page got, or null. */
    public Reply call(String api, String param) throws Exception {
        return reply(send(api, param));
    }

    /** Calls a function with the JSON param; returns the call's invokeID. */
    public String send(String api, String param) throws Exception {
        String id = String.valueOf(++invokeId);
        navigate("xm-services://?apiName=" + api + "&success=onOk&fail=onFail&invokeID=" + id
                + (param == null ? "" : "&param=" + URLEncoder.encode(param, "UTF-8")));
        return id;
    }

    /** The last reply the page got if it answers the call with this invokeID, else null. */
    public Reply reply(String id) throws Exception {
        Reply reply = Reply.parse(shadowOf(webView).getLastEvaluatedJavascript());
        return reply == null || !id.equals(reply.invokeId) ? null : reply;
    }

    /** A reply: the callback the page's script named, the invoke id and the JSON payload. */
    public static class Reply {
        public String callback;
        public String invokeId;
        public JSONObject data;

        static Reply parse(String script) throws Exception {
            if (script == null) {
                return null;
            }
            // javascript:<cb>('<invokeID>','<escaped JSON>')
            Reply reply = new Reply();
            String body = script.substring("javascript:".length());
            reply.callback = body.substring(0, body.indexOf('('));
            String args = body.substring(body.indexOf("('") + 2, body.length() - 2);
            reply.invokeId = args.substring(0, args.indexOf("','"));
            String escaped = args.substring(args.indexOf("','") + 3);
            StringBuilder json = new StringBuilder();
            for (int i = 0; i < escaped.length(); i++) {
                char c = escaped.charAt(i);
                if (c == '\\') {
                    c = escaped.charAt(++i);
                    json.append(c == 'n' ? '\n' : c == 'r' ? '\r' : c);
                } else {
                    json.append(c);
                }
            }
            reply.data = new JSONObject(json.toString());
            return reply;
        }
    }

    /** A page's own tap on a link to url (main frame, with a gesture). */
    public static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}

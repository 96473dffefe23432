/*
 * Stand-in for AgentWeb's WebChromeClient (com.just.agentweb, not served by any registry): the base
 * class the app's chrome clients extend; AgentWeb sets it on its WebView as it is.
 */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}

/*
 * Stand-in for AgentWeb's WebViewClient (com.just.agentweb, not served by any registry): the base
 * class the app's clients extend. AgentWeb hands it to its DefaultWebClient, which asks it first.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}

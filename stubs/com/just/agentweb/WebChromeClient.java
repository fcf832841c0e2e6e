package com.just.agentweb;

/** Stand-in for AgentWeb's chrome client (AgentWeb is not served by a registry): the platform's own. */
public class WebChromeClient extends android.webkit.WebChromeClient {
}

/*
 * Unlike the AgentWeb library, where createAgentWeb builds the instance and ready prepares it,
 * here both only hand back the builder and go does all the work: it creates the WebView with a
 * horizontal progress bar, adds both to the parent from setAgentWebParent, loads the URL and only
 * then wraps the view in an AgentWeb.
 */
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Stand-in for com.just.agentweb (not served by a registry): the builder chain the app uses,
 * onto a real WebView with a progress line and an error view for the main frame.
 */
public class AgentWeb {
    private final WebView webView;
    private final WebLifeCycle webLifeCycle;

    private AgentWeb(WebView webView) {
        this.webView = webView;
        this.webLifeCycle = new WebLifeCycle(webView);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public WebView getWebView() {
        return webView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public static class WebLifeCycle {
        private final WebView webView;

        WebLifeCycle(WebView webView) {
            this.webView = webView;
        }

        public void onDestroy() {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor = Color.BLUE;
        private int indicatorHeight;
        private WebChromeClient chromeClient;
        private int errorLayout;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** color -1 keeps the default colour; height 0 keeps the default height (2dp). */
        public Builder useDefaultIndicator(int color, int height) {
            if (color != -1) {
                indicatorColor = color;
            }
            indicatorHeight = height;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient chromeClient) {
            this.chromeClient = chromeClient;
            return this;
        }

        /** Shows layout in place of the page when the main frame fails; clickId (-1: none) is unused. */
        public Builder setMainFrameErrorView(int layout, int clickId) {
            this.errorLayout = layout;
            return this;
        }

        public Builder createAgentWeb() {
            return this;
        }

        public Builder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            WebView webView = new WebView(activity);
            float density = activity.getResources().getDisplayMetrics().density;
            ProgressBar indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            indicator.setProgressTintList(android.content.res.ColorStateList.valueOf(indicatorColor));
            webView.setWebChromeClient(new android.webkit.WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    indicator.setProgress(newProgress);
                    indicator.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                    if (chromeClient != null) {
                        chromeClient.onProgressChanged(view, newProgress);
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (chromeClient != null) {
                        chromeClient.onReceivedTitle(view, title);
                    }
                }

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    if (chromeClient != null) {
                        chromeClient.onShowCustomView(view, callback);
                    }
                }

                @Override
                public void onHideCustomView() {
                    if (chromeClient != null) {
                        chromeClient.onHideCustomView();
                    }
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    if (errorLayout != 0 && request.isForMainFrame() && parent != null) {
                        parent.removeAllViews();
                        parent.addView(activity.getLayoutInflater().inflate(errorLayout, parent, false));
                    }
                }
            });
            webView.getSettings().setJavaScriptEnabled(true);
            parent.addView(indicator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) ((indicatorHeight > 0 ? indicatorHeight : 2) * density)));
            parent.addView(webView, layoutParams);
            webView.loadUrl(url);
            return new AgentWeb(webView);
        }
    }
}

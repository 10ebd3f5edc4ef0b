/*
 * Keeps navigation inside the activity's WebView and swaps a progress layout for the page while it
 * loads. The progress layout is shown when a page starts and hidden when it finishes.
 */
package com.melvitec.zhengqb.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ResearchWebViewClient extends WebViewClient {
    final ResearchWebActivity activity;
    ResearchWebViewClient(ResearchWebActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPageFinished(WebView view, String url) {

        // INVISIBLE rather than GONE keeps the space of both views in the layout during the swap.
        activity.progressLayout.setVisibility(View.INVISIBLE);
        activity.webView.setVisibility(View.VISIBLE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        activity.progressLayout.setVisibility(View.VISIBLE);
        activity.webView.setVisibility(View.INVISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Each link is loaded into this same WebView.
        view.loadUrl(url);
        return super.shouldOverrideUrlLoading(view, url);
    }
}

package com.melvitec.zhengqb.activity;

import android.webkit.WebChromeClient;

/**
 * Keeps the default WebChromeClient behaviour and only holds the activity.
 */
class ResearchWebChromeClient extends WebChromeClient {
    final ResearchWebActivity activity;
    ResearchWebChromeClient(ResearchWebActivity activity){
        this.activity = activity;
    }
}

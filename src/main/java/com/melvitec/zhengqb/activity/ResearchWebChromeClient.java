package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Keeps the default WebChromeClient behaviour; a page's file input picks an image, which the
 * activity's onActivityResult hands back to the page.
 */
class ResearchWebChromeClient extends WebChromeClient {
    final ResearchWebActivity activity;
    ResearchWebChromeClient(ResearchWebActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> callback, FileChooserParams params) {
        activity.filePathCallback = new ValueCallback<Uri>() {
            public void onReceiveValue(Uri uri) {
                callback.onReceiveValue(uri == null ? null : new Uri[] { uri });
            }
        };
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        return true;
    }
}

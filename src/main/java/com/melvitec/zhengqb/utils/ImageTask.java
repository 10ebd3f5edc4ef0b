/*
 * Pairs one requested URL with its target view, so loading and display can check the request is
 * still current.
 */
package com.melvitec.zhengqb.utils;

import android.widget.ImageView;

class ImageTask {

    final ImageLoader loader;
    public String url;
    public ImageView view;

    public ImageTask(ImageLoader imgLoader, String urlStr, ImageView imgView) {
        loader = imgLoader;
        url = urlStr;
        view = imgView;
    }
}

/*
 * Pool-thread half of an image load: it loads the bitmap through the loader, stores it in the
 * memory cache, and posts a BitmapDisplayRunnable to the main looper, since views may only be
 * changed there.
 */
package com.melvitec.zhengqb.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

class BitmapLoadRunnable
    implements Runnable
{

    final ImageLoader loader;
    ImageTask task;

    BitmapLoadRunnable(ImageLoader imgLoader, ImageTask _task)
    {
        loader = imgLoader;
        task = _task;
    }

    public void run()
    {
        if(!loader.isRequestStale(task))
        {
            Bitmap bitmap = loader.loadBitmap(task.url);
            loader.memoryCache.putBitmap(task.url, bitmap);
            // Checked again because the load can take seconds. The cache entry above is written
            // either way, so a later request for the same URL can still use it.
            if(!loader.isRequestStale(task))
            {
                BitmapDisplayRunnable bmpDisplay = new BitmapDisplayRunnable(loader, bitmap, task);
                new Handler(Looper.getMainLooper()).post(bmpDisplay);
            }
        }
    }
}

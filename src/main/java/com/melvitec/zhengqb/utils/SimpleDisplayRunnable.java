/*
 * Main-thread display step keyed to a SimpleImageLoader. It sets the bitmap, or the launcher icon
 * when the bitmap is null, on the task's view, unless that loader's stale check shows the view now
 * wants another URL.
 */
package com.melvitec.zhengqb.utils;

import android.graphics.Bitmap;

import com.melvitec.zhengqb.R;

class SimpleDisplayRunnable
    implements Runnable
{

    final SimpleImageLoader loader;
    Bitmap bitmap;
    ImageTask task;

    public SimpleDisplayRunnable(SimpleImageLoader imgLoader, Bitmap _bitmap, ImageTask _task) {
        loader = imgLoader;
        bitmap = _bitmap;
        task = _task;
    }

    public void run()
    {
        if(!loader.isRequestStale(task))
        {
            if(bitmap != null)
                task.view.setImageBitmap(bitmap);
            else
                task.view.setImageResource(R.drawable.ic_launcher);
        }
    }
}

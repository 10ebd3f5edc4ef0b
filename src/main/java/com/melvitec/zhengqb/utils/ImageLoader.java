/*
 * Loads images into ImageViews in the background. display records the URL each view should show,
 * serves a memory-cache hit at once, and otherwise shows the launcher icon and hands an ImageTask
 * to a five-thread pool. BitmapLoadRunnable calls loadBitmap on that pool: it tries the disk cache
 * file and downloads into it on a miss, then posts the result for display. isRequestStale compares
 * a task's URL with the view's latest one so a recycled view does not receive an older image.
 */
package com.melvitec.zhengqb.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.melvitec.zhengqb.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    /**
     * When false, display ignores memory hits and loadBitmap downloads even if the disk copy
     * decodes. Loaded bitmaps are still put in the memory cache.
     */
    private boolean cacheEnabled;
    /**
     * Latest URL per view. It is weakly keyed so discarded views drop out, and synchronized
     * because pool threads read it while the UI thread writes it.
     */
    private Map viewUrls;
    BitmapCache memoryCache;
    ExecutorService executor;
    DiskCacheDir diskCache;
    final int placeholderRes;
    
    public ImageLoader(Context ctx, boolean useCache) {
        cacheEnabled = true;
        viewUrls = Collections.synchronizedMap(new WeakHashMap());
        memoryCache = new BitmapCache();
        placeholderRes = R.drawable.ic_launcher;
        diskCache = new DiskCacheDir(ctx);
        // Replaces the default of true set above.
        cacheEnabled = useCache;
        executor = Executors.newFixedThreadPool(5);
    }
    
    public ImageLoader(Context ctx) {
        cacheEnabled = true;
        viewUrls = Collections.synchronizedMap(new WeakHashMap());
        memoryCache = new BitmapCache();
        placeholderRes = R.drawable.ic_launcher;
        diskCache = new DiskCacheDir(ctx);
        executor = Executors.newFixedThreadPool(5);
    }
    
    /**
     * Reads only the bounds first, then halves them until one more halving would fall below 70
     * pixels, and decodes with that power-of-two inSampleSize. A 300×200 image halves once to
     * 150×100, stops because 100/2 < 70, and decodes at sample size 2. A missing file throws
     * FileNotFoundException and returns null, which makes loadBitmap download.
     */
    private Bitmap decodeSampled(File file) {
        Bitmap bitmap;
        try {
            android.graphics.BitmapFactory.Options boundsOptions = new android.graphics.BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            try (InputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, boundsOptions);
            }
            int width = boundsOptions.outWidth;
            int height = boundsOptions.outHeight;
            int requiredWidth = 70;
            int requiredHeight = 70;
            int scale = 1;
            do {
                if (width / 2 < requiredWidth || height / 2 < requiredHeight) {
                    android.graphics.BitmapFactory.Options sampleOptions = new android.graphics.BitmapFactory.Options();
                    sampleOptions.inSampleSize = scale;
                    try (InputStream in = new FileInputStream(file)) {
                        bitmap = BitmapFactory.decodeStream(in, null, sampleOptions);
                    }
                    break;
                }
                width /= 2;
                height /= 2;
                scale *= 2;
            } while (true);
        } catch (IOException fe) {
            bitmap = null;
        }
        return bitmap;
    }
    
    /**
     * Tries disk first and the network on a miss or when caching is off. The download overwrites
     * the cache file and is decoded from it, and any failure yields null.
     */
    Bitmap loadBitmap(String url){
        Bitmap bitmap = null;
        File file = diskCache.getCacheFile(url);
        bitmap = decodeSampled(file);
        if (bitmap == null || !cacheEnabled) {
            try {
            	HttpURLConnection connection = (HttpURLConnection) (new URL(url).openConnection());
        	    connection.setConnectTimeout(30000);
        	    connection.setReadTimeout(30000);
        	    connection.setInstanceFollowRedirects(true);
        	    try (InputStream is = connection.getInputStream();
        	        OutputStream os = new FileOutputStream(file)) {
        	        NetworkUtils.copyStream(is, os);
        	        os.close();
        	    } finally {
        	        connection.disconnect();
        	    }
                bitmap = decodeSampled(file);
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
        }
        return bitmap;
    }
    
    private void submitLoad(String url, ImageView view)
    {
        ImageTask task = new ImageTask(this, url, view);
        executor.submit(new BitmapLoadRunnable(this, task));
    }
    
    public void display(String url, ImageView imageView){
        // Recorded first, so a load already queued for this view with another URL is seen as
        // stale.
        viewUrls.put(imageView, url);
        Bitmap bitmap = memoryCache.getBitmap(url);
        if(bitmap != null && cacheEnabled)
            imageView.setImageBitmap(bitmap);
        else {
            submitLoad(url, imageView);
            imageView.setImageResource(R.drawable.ic_launcher);
        }
    }
    
    /**
     * Stale when the view now maps to another URL or has no entry at all.
     */
    boolean isRequestStale(ImageTask imgTask){
        String url = (String) viewUrls.get(imgTask.view);
        if(url==null || !url.equals(imgTask.url))
            return true;
        else
            return false;
    }

}

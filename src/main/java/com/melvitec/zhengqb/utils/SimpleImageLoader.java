/*
 * A variant of ImageLoader that decodes cached files at full size, always uses its memory and disk
 * caches, and shows a different placeholder while loading. It declares its own viewUrls, executor
 * and diskCache, and overrides loadBitmap, display and isRequestStale. BitmapLoadRunnable calls
 * these through the ImageLoader type, so it uses this class's map and folder. memoryCache is the
 * inherited field, replaced in the constructor.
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

public class SimpleImageLoader extends ImageLoader {
    private Map viewUrls;
    ExecutorService executor;
    DiskCacheDir diskCache;
    final int placeholderRes;
    
    public SimpleImageLoader(Context ctx){
        super(ctx);
        // These fields hide the superclass's fields of the same name; the superclass methods keep
        // reading their own copies.
        viewUrls = Collections.synchronizedMap(new WeakHashMap());
        memoryCache = new BitmapCache();
        placeholderRes = R.drawable.ic_launcher;
        diskCache = new DiskCacheDir(ctx);
        executor = Executors.newFixedThreadPool(5);
    }
    
    /**
     * Decodes without sampling. A missing or unreadable file returns null, which loadBitmap treats
     * as a cache miss.
     */
    public static Bitmap decodeFile(String filePath){
        Bitmap bitmap;
        try (InputStream in = new FileInputStream(filePath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bitmap = null;
            e.printStackTrace();
        }
        return bitmap;
    }
    
    final Bitmap loadBitmap(String url){
        Bitmap bitmap = null;
        File file = diskCache.getCacheFile(url);
        bitmap = decodeFile(file.getPath());
        // Only a failed disk decode leads to a download; there is no switch to bypass the caches.
        if (bitmap == null) {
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
                bitmap = decodeFile(file.getPath());
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
        }

        return bitmap;
    }
    
    private void submitLoad(String url, ImageView imageView){
        ImageTask task = new ImageTask(this, url, imageView);
        executor.submit(new BitmapLoadRunnable(this, task));
    }
    
    public void display(String url, ImageView imageView){
        viewUrls.put(imageView, url);
        Bitmap bitmap = memoryCache.getBitmap(url);
        if(bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            submitLoad(url, imageView);
            // This placeholder shows while loading, but a failed load ends on the launcher icon
            // set by BitmapDisplayRunnable.
            imageView.setImageResource(R.drawable.zqb_flash);
        }
    }
    
    boolean isRequestStale(ImageTask task){
        String url = (String)viewUrls.get(task.view);
        if(url == null || !url.equals(task.url))
            return true;
        else 
            return false;
    }

}

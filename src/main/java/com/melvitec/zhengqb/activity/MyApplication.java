/*
 * Process-wide setup run when the application is created: it initialises AppConfig and JPush,
 * keeps the JPush registration id for other code to read, and configures the Universal Image
 * Loader singleton. The static initImageLoader can also be called with any context.
 */
package com.melvitec.zhengqb.activity;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.shuzilm.core.Main;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.melvitec.zhengqb.utils.AppConfig;

import java.io.File;

public class MyApplication extends Application {
    /**
     * Empty until onCreate stores what JPush reports.
     */
    private String registrationId = "";
    
    public static void initImageLoader(Context context) {
        // Cache directory under the app's own storage, used by the unlimited disk cache below.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "universalimageloader/Cache");
        
        // Decoded images are held at most 480x800 in memory, loaded by 3 threads, with a 2 MB
        // memory cache (2 * 1024 * 1024 = 2,097,152 bytes) that evicts the least used entries.
        // LIFO means the most recently requested image loads first. The downloader uses a 5 s
        // connect timeout and a 30 s read timeout.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
        .memoryCacheExtraOptions(480, 800)
        .threadPoolSize(3)
        .threadPriority(3)
        .denyCacheImageMultipleSizesInMemory()
        .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
        .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
        .memoryCacheSize(2 * 1024 * 1024)
        .diskCacheSize(50 * 1024 * 1024)
        .tasksProcessingOrder(QueueProcessingType.LIFO)
        .diskCache(new UnlimitedDiskCache(cacheDir))
        .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
        .writeDebugLogs()
        .build();
        
        // Must happen before any ImageLoader display call elsewhere in the app.
        ImageLoader.getInstance().init(config);
    }
    
    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
    
    @Override
    public void onCreate() {
        // Called before super.onCreate; everything after it runs once the base Application has
        // been created.
        Main.go(getApplicationContext(), null, null);
        super.onCreate();
        AppConfig.getInstance().init(getApplicationContext());
        JPushInterface.init(this);
        // Read once, straight after init, and not refreshed here.
        setRegistrationId(JPushInterface.getRegistrationID(this));
        initImageLoader(getApplicationContext());
    }
}

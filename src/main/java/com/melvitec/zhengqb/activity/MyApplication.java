package com.melvitec.zhengqb.activity;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.shuzilm.core.Main;

import com.b.a.b.f_2;
import com.melvitec.zhengqb.utils.AppConfig;

import java.io.File;

/**
 * onCreate here runs before any activity is created.
 */
public class MyApplication extends Application {
    /**
     * Empty until onCreate stores the JPush registration id. It can be replaced later through the
     * setter.
     */
    private String registrationId = "";
    
    /**
     * Sets up the shared image loader once with the application context. 2 * 1024 * 1024 = 2097152
     * bytes (2 MiB), 50 * 1024 * 1024 = 52428800 bytes, 5 * 1000 = 5000 and 30 * 1000 = 30000.
     */
    public static void initImageLoader(Context context) {
        File cacheDir = com.b.a.c.d.b(context, "universalimageloader/Cache");
        
        com.b.a.b.g config = new com.b.a.b.i(context)
        .a(480, 800)
        .a(3)
        .b(3)
        .a()
        .a(new com.b.a.a.a.b.c())
        .a(new com.b.a.a.b.a.c(2 * 1024 * 1024))
        .c(2 * 1024 * 1024)
        .d(50 * 1024 * 1024)
        .a(com.b.a.b.a.b.LIFO)
        .a(new com.b.a.a.a.a.b(cacheDir))
        .a(new com.b.a.b.d.a_2(context, 5 * 1000, 30 * 1000))
        .b()
        .c();
        
        f_2.a().a(config);
    }
    
    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
    
    @Override
    public void onCreate() {
        Main.go(getApplicationContext(), null, null);
        super.onCreate();
        AppConfig.getInstance().init(getApplicationContext());
        // JPush must be initialised before its registration id is read on the next line.
        JPushInterface.init(this);
        setRegistrationId(JPushInterface.getRegistrationID(this));
        initImageLoader(getApplicationContext());
    }
}

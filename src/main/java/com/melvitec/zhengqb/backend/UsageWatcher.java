/*
 * Process-wide singleton holding the UsageRecords being timed and the single UsageWatchThread that
 * counts them down. The context and ActivityManager from the first getInstance call are kept for
 * all later callers.
 */
package com.melvitec.zhengqb.backend;

import android.app.ActivityManager;
import android.content.Context;

import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.model.UsageRecord;

import java.util.ArrayList;
import java.util.List;

public class UsageWatcher {
    private static UsageWatcher instance;
    Context context;
    ActivityManager activityManager;
    
    private Thread worker;
    List entries;
    private final int interval = 1;

    private UsageWatcher(Context context) {
    	this.worker = new UsageWatchThread(this);
    	this.context = context;
        this.entries = new ArrayList();
        this.activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // 为当前任务有线优先级
        this.worker.setPriority(Thread.MAX_PRIORITY);
    }
    
    public static UsageWatcher getInstance(Context context) {
        if (instance == null) {
        	instance = new UsageWatcher(context);
        }
        return instance;
    }
    
    public void addEntry(String category, AppInfo2 appInfo2) {
    	// The category is stored in the record and later sent as the cate extra; the thread starts
    	// only with the first entry.
    	this.entries.add(UsageRecord.create(category, appInfo2));
    	if (!this.worker.isAlive()) {
    		this.worker.start();
    	}
    }
}

/*
 * Process-wide singleton holding the TaskRecords being timed and the single TaskWatchThread that
 * counts them down. The context and ActivityManager from the first getInstance call are kept for
 * all later callers and are used by the thread to find running processes and send broadcasts.
 */
package com.melvitec.zhengqb.backend;

import android.app.ActivityManager;
import android.content.Context;

import com.melvitec.zhengqb.model.AppInfo;
import com.melvitec.zhengqb.model.TaskRecord;

import java.util.ArrayList;
import java.util.List;

public class TaskWatcher {
    private static TaskWatcher instance;
    Context context;
    ActivityManager activityManager;

    private Thread worker;
    List entries;
    private final int interval = 1;

    private TaskWatcher(Context context) {
        this.worker = new TaskWatchThread(this);
        this.context = context;
        this.entries = new ArrayList();
        this.activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // 为当前任务有线优先级
        this.worker.setPriority(Thread.MAX_PRIORITY);
    }

    public static TaskWatcher getInstance(Context context) {
        if (instance == null) {
            instance = new TaskWatcher(context);
        }
        return instance;
    }

    public void addEntry(AppInfo appInfo) {
        this.entries.add(TaskRecord.create(appInfo));
        // The thread is started only by the first entry; later entries join the list it is already
        // scanning.
        if (!this.worker.isAlive()) {
            this.worker.start();
        }
    }
}

/*
 * TaskWatcher's timing loop wakes once per second, adds one unit of elapsed time to every
 * TaskRecord and drops each record whose elapsed time reaches its limit. When a dropped record's
 * package or process name matches a running process, it broadcasts com.melvitec.baitongboradcast
 * with the record's url, category, start time and the current time. The entries list is shared
 * with TaskWatcher.addEntry, which appends to it from the caller's thread.
 */
package com.melvitec.zhengqb.backend;

import android.app.ActivityManager;
import android.content.Intent;
import android.util.Log;

import com.melvitec.zhengqb.model.TaskRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class TaskWatchThread extends Thread {
    final TaskWatcher manager;

    TaskWatchThread(TaskWatcher manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        while (true) {
            try {
                // 每秒检查一次
                sleep(1000);

                // 获取当前运行的所有程序记录
                for (int index = 0; index < this.manager.entries.size(); index ++) {
                    TaskRecord record = (TaskRecord)this.manager.entries.get(index);
                    // 记录使用时间
                    record.addTime(1);
                    // 看看是不是用户时间用完了
                    if (record.getElapsed() >= record.getLimit()) {
                        // 停止监视它
                        this.manager.entries.remove(index--);

                        // 获取当前所有运行服务
                        List<ActivityManager.RunningAppProcessInfo> processes = this.manager.activityManager.getRunningAppProcesses();
                        for (ActivityManager.RunningAppProcessInfo process : processes) {
                            // Matching either the package name or the process name means up to one
                            // broadcast per matching running process.
                            if (process.processName.equals(record.getPackageName())
                                    || process.processName.equals(record.getProcessName())) {
                                // 广播到Activity中
                                Intent intent = new Intent();
                                intent.setAction("com.melvitec.baitongboradcast");
                                intent.putExtra("url", record.getUrl());
                                intent.putExtra("cate", record.getCategory());
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                intent.putExtra("starttime", sdf.format(record.getStartTime()));
                                intent.putExtra("endtime", sdf.format(new Date()));

                                this.manager.context.sendBroadcast(intent);

                            }
                        }
                    }
                }
            } catch (InterruptedException ex) {
                // Interruption is the only way out of the loop.
                Log.i("ExpManage", "error");
                return;
            }
        }
    }

}

/*
 * Receives ShareSDK outcomes for ShareActivity. Cancel and error both just close the activity's
 * progressDialog. Success removes the shared selectedItem from items and starts ShareTask2 with
 * the platform name, and the dialog stays open until that task finishes.
 */
package com.melvitec.zhengqb.activity;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareCallback implements PlatformActionListener
{
    final ShareActivity activity;

    ShareCallback(ShareActivity activity)
    {
        this.activity = activity;
    }

    public void onCancel(Platform platform, int action)
    {
        Log.i("Callback", "分享取消。。。");
        this.activity.progressDialog.cancel();
    }

    public void onComplete(Platform platform, int action, HashMap result)
    {
        Log.i("Callback", "分享成功。。。");
        // The list changes here, but the adapter is only notified later, in ShareTask2.
        this.activity.items.remove(this.activity.selectedItem);
        new ShareTask2(this.activity).execute(new String[] { platform.getName() });
    }

    public void onError(Platform platform, int action, Throwable throwable)
    {
        Log.i("Callback", "分享错误" + throwable);
        this.activity.progressDialog.cancel();
    }
}

package com.melvitec.zhengqb.activity;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Share result callback for ShareActivity.
 */
class ShareCallback implements PlatformActionListener
{
    final ShareActivity activity;

    ShareCallback(ShareActivity paramShareActivity)
    {
        this.activity = paramShareActivity;
    }

    /**
     * Cancel and error close the progress dialog at once.
     */
    public void onCancel(Platform paramPlatform, int paramInt)
    {
        Log.i("Callback", "分享取消。。。");
        this.activity.progressDialog.cancel();
    }

    public void onComplete(Platform paramPlatform, int paramInt, HashMap paramHashMap)
    {
        Log.i("Callback", "分享成功。。。");
        // On success the progress dialog stays open: ShareTask2 reports the share and cancels it
        // afterwards. The selected item leaves the list first, but selectedItem still points to it
        // for the report.
        this.activity.items.remove(this.activity.selectedItem);
        new ShareTask2(this.activity).execute(new String[] { paramPlatform.getName() });
    }

    public void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable)
    {
        Log.i("Callback", "分享错误" + paramThrowable);
        this.activity.progressDialog.cancel();
    }
}

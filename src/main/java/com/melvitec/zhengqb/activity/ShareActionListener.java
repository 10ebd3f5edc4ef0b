package com.melvitec.zhengqb.activity;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
	final NewUserTaskActivity activity;

	ShareActionListener(NewUserTaskActivity newUserTaskActivity) {
		this.activity = newUserTaskActivity;
	}

	@Override
	public void onCancel(Platform paramPlatform, int paramInt) {
		Log.i("Callback", "分享取消。。。");
	}

	@Override
	public void onComplete(Platform platform, int paramInt,
			HashMap<String, Object> paramHashMap) {
		Log.i("Callback", "分享成功。。。");

		activity.tasks.remove(activity.selectedTask);
		new ShareTask(activity).execute(new String[] { platform.getName() });
	}

	@Override
	public void onError(Platform paramPlatform, int paramInt,
			Throwable paramThrowable) {
		Log.i("Callback", "分享错误" + paramThrowable);
	}
}

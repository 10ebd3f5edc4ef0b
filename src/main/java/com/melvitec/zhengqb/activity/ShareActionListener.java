/*
 * Receives share outcomes for NewUserTaskActivity. Cancel and error are only logged; a completed
 * share removes the selected task from the activity's tasks and starts ShareTask with the
 * platform's name.
 */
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
	public void onCancel(Platform platform, int action) {
		Log.i("Callback", "分享取消。。。");
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> result) {
		Log.i("Callback", "分享成功。。。");

		// Relies on selectedTask being set on the activity before the share began.
		activity.tasks.remove(activity.selectedTask);
		new ShareTask(activity).execute(new String[] { platform.getName() });
	}

	@Override
	public void onError(Platform platform, int action,
			Throwable throwable) {
		Log.i("Callback", "分享错误" + throwable);
	}
}

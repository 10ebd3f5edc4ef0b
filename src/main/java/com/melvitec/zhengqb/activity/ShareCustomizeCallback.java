/*
 * Content-customize hook for one-key share; onShare compares the platform with WechatMoments.NAME
 * but returns without changing shareParams for any platform.
 */
package com.melvitec.zhengqb.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.moments.WechatMoments;

class ShareCustomizeCallback implements ShareContentCustomizeCallback {
	final NewUserTaskActivity activity;

	ShareCustomizeCallback(NewUserTaskActivity newUserTaskActivity) {
		this.activity = newUserTaskActivity;
	}

	@Override
	public void onShare(Platform platform, ShareParams shareParams) {
		if (WechatMoments.NAME.equals(platform.getName()))
			;
	}
}

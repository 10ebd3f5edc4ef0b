/*
 * Inflates a caller-supplied layout and wires its four platform buttons and a cancel button to one
 * click handler. Each platform tap builds a OnekeyShare request from the offer's share fields and
 * sends it without an edit screen. Any tap, cancel included, then closes the dialog.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.AppInfo2;

/**
 * Lists the share platforms for an offer; a tap shares its title, link and text straight to that
 * platform and closes the list.
 */
public class ShareListDialog extends Dialog implements View.OnClickListener {

	Context context;
	int layoutId;
	/**
	 * The offer whose share title, invite link, content and icon fill every share request.
	 */
	private AppInfo2 category;

	public ShareListDialog(Context context, int theme, int layoutId, AppInfo2 category) {
		super(context, theme);
		this.context = context;
		this.layoutId = layoutId;
		this.category = category;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain all five button ids wired below, because each findViewById
		// result is used directly.
		setContentView(layoutId);
		findViewById(R.id.zqb_share_sina).setOnClickListener(this);
		findViewById(R.id.zqb_share_qq).setOnClickListener(this);
		findViewById(R.id.zqb_share_weixin).setOnClickListener(this);
		findViewById(R.id.zqb_share_qzone).setOnClickListener(this);
		findViewById(R.id.zqb_btnCancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zqb_share_sina:
			share(SinaWeibo.NAME);
			break;
		case R.id.zqb_share_qq:
			share(TencentWeibo.NAME);
			break;
		case R.id.zqb_share_weixin:
			share(WechatMoments.NAME);
			break;
		case R.id.zqb_share_qzone:
			share(QZone.NAME);
			break;
		default:
			break;
		}
		// Reached after every branch, so the cancel button needs only the default case to close
		// the dialog.
		dismiss();
	}

	private void share(String platform) {
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(category.getShareTitle());
		oks.setTitleUrl(category.getShareUrl());
		// The text is the content with the invite link appended directly after it; no space is
		// added between them.
		oks.setText(category.getContent() + category.getShareUrl());
		oks.setImageUrl(category.getImageUrl());
		oks.setUrl(category.getShareUrl());
		oks.setPlatform(platform);
		oks.setSilent(true);
		oks.show(context);
	}
}

/*
 * Invite screen. The APK button copies the category's share URL to the clipboard, the share button
 * opens a ShareListDialog built with the category, and back finishes. ShareSDK is initialised on
 * create and again before each dialog, and stopped on destroy. The invite target text is shown
 * only under one exact package name.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.bitmap.display.ShareListDialog;
import com.melvitec.zhengqb.model.AppInfo2;

public class RecommendActivity extends BaseActivity implements View.OnClickListener {
    private Button apkButton, shareButton;
    private ImageView backButton;
    private TextView inviteTo, rulesTitle;
    private AppInfo2 category;

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        }

        //复制APK下载地址
        if (view == apkButton) {
            // Plain-text clipboard API from android.text.
            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Needs category, so the launching intent must carry "cate".
            clip.setText(category.getShareUrl());
            Toast.makeText(this, "APK下载地址已复制", Toast.LENGTH_SHORT).show();
        }

        //显示分享列表
        if (view == shareButton) {
            ShareSDK.initSDK(this);
            new ShareListDialog(this, R.style.myDialogstyle, R.layout.zqb_share_list,
                    category).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zqb_invite);
        ShareSDK.initSDK(this);
        
        //获得category
        category = (AppInfo2) this.getIntent().getSerializableExtra("cate");

        backButton = (ImageView) findViewById(R.id.zqb_button_back);

        shareButton = (Button) findViewById(R.id.zqb_btn_share);

        apkButton = (Button) findViewById(R.id.zqb_btn_myshareapk);

        //事件监听绑定
        backButton.setOnClickListener(this);
        apkButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        inviteTo = (TextView) findViewById(R.id.zqb_invite_to);
        rulesTitle = (TextView)findViewById(R.id.zqb_invite_rules_title);
        // Draws bold through the paint without needing a bold typeface.
        rulesTitle.getPaint().setFakeBoldText(true);
        // Any package name other than this exact string hides the invite target.
        if (!"com.melvitec.integralwall".equals(this.getPackageName()))
            inviteTo.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }
}

/*
 * New-user task list. When the network is up, AdsLoadTask fills tasks. A tap dispatches on the
 * AdItem type: the four share types map to a ShareSDK platform and open one-key sharing, "down"
 * runs NewUserDownTask, and any other type opens UserinfoMyselfActivity for a result. A RESULT_OK
 * return removes the tapped task from the list. ShareSDK is initialised in onCreate and stopped in
 * onDestroy.
 */
package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.adapter.NewUserAdapter;
import com.melvitec.zhengqb.model.AdItem;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class NewUserTaskActivity extends BaseActivity implements View.OnClickListener, 
    AdapterView.OnItemClickListener {
    /**
     * Prefix text for every share, followed by a URL on most platforms.
     */
    private String shareText = "电商精品平台，专业达人精选，省时省事省钱。";
    private ImageView backButton;
    ProgressBar progressBar;
    ListView listView;
    TextView emptyView;
    List tasks;
    NewUserAdapter taskAdapter;
    AppInfo2 category;
    AdItem selectedTask;
    
    /**
     * Fills the share content for the chosen platform. Tencent Weibo and QZone append the
     * category's share URL, so category must not be null. A platform outside the four cases gets
     * only the image, site and callbacks.
     */
    private void share(String platformString, String taskTypeString) {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.setImageUrl("http://www.logo.example/logo.png");
        // Silent mode shares straight away without showing the edit screen.
        oks.setSilent(true);

        if (platformString.equals(TencentWeibo.NAME)) {
            oks.setText(shareText + category.getShareUrl());
        } else if (platformString.equals(SinaWeibo.NAME)) {
            oks.setText(shareText + "http://www.share.example:8080/share.html");
        } else if (platformString.equals(WechatMoments.NAME)) {
            oks.setTitle(shareText);
            oks.setTitleUrl("http://www.share.example:8080/share.html");
            oks.setSite(shareText);
            oks.setText("点击下载挣钱宝应用http://www.share.example:8080/share.html");
            oks.setUrl("http://www.share.example:8080/share.html");
        } else if (platformString.equals(QZone.NAME)) {
            oks.setTitle("挣钱宝官网");
            oks.setTitleUrl("http://www.share.example:8080/share.html");
            oks.setText(shareText + category.getShareUrl());
            oks.setImageUrl("http://www.logo.example/logo.png");
            oks.setComment(shareText + category.getShareUrl());
        }
        
        //自定义分享内容的回调
        oks.setShareContentCustomizeCallback(new ShareCustomizeCallback(this));
        // Set after the branches, so it overrides the site that the WeChat Moments branch set to
        // shareText.
        oks.setSite("挣钱宝");
        oks.setCallback(new ShareActionListener(this));
        // Limits the share to this one platform.
        oks.setPlatform(platformString);
        
        // 启动分享GUI
        oks.show(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so RESULT_OK from any request removes selectedTask. remove
        // uses AdItem equality; if no element matches, the list is unchanged.
        switch (resultCode) {
        case RESULT_OK:
            //移除所选任务
            tasks.remove(selectedTask);
            //更新视图
            taskAdapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zqb_newuser_task);
        
        category = (AppInfo2) getIntent().getSerializableExtra("cate");
        backButton = (ImageView)findViewById(R.id.zqb_btn1_back);
        progressBar = (ProgressBar)findViewById(R.id.zqb_pb_main);
        listView = (ListView)findViewById(R.id.zqb_lv_body);
        emptyView = (TextView)findViewById(R.id.zqb_tv_empty);
        
        ShareSDK.initSDK(this);
        tasks = new ArrayList();
        
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Without a network connection, no load starts and tasks stays empty.
            new AdsLoadTask(this).execute(new String[0]);
        }
            
        // The adapter is created after the task is started. This works because AsyncTask's
        // onPostExecute runs on the main thread, which is still busy in onCreate, so the adapter
        // exists by the time results come back.
        taskAdapter = new NewUserAdapter(this, this, tasks);
        listView.setAdapter(taskAdapter);
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // The list has no header, so position indexes tasks directly.
        String taskType = ((AdItem)tasks.get(position)).getType();
        selectedTask = (AdItem)tasks.get(position);
        String platform = "";
        
        // Example: "share_sina_weibo" selects SinaWeibo.NAME and falls through to share.
        if ("share_qq_weibo".equals(taskType)) {
            platform = TencentWeibo.NAME;
        } else if ("share_sina_weibo".equals(taskType)) {
            platform = SinaWeibo.NAME;
        } else if ("share_weixin".equals(taskType)) {
            platform = WechatMoments.NAME;
        } else if ("share_qzone".equals(taskType)) {
            platform = QZone.NAME;
        } else if ("down".equals(taskType)) {
            // The "down" type never reaches share; the task is given this activity.
            new NewUserDownTask(this).execute(new String[0]);
            return;
        } else {
            Intent userinfoIntent = new Intent();
            userinfoIntent.putExtra("myshare", selectedTask);
            userinfoIntent.setClass(this, UserinfoMyselfActivity.class);
            // Request code 100. onActivityResult ignores the code, so a RESULT_OK from this screen
            // removes selectedTask.
            startActivityForResult(userinfoIntent, 100);
            return;
        }

        share(platform, taskType);
    }
}

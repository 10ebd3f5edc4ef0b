/*
 * Shows messages kept by messageStore. The delete button clears both the store and the list shown.
 * The refresh button and pull-down and pull-up on the refresh view start loading through
 * NotifyLoadTask and the header and footer listeners, each given this activity.
 */
package com.melvitec.zhengqb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.bitmap.display.PullToRefreshViewextends;
import com.melvitec.zhengqb.db.AppInstallChecker;
import com.melvitec.zhengqb.model.UserSession;

import java.util.List;

public class NotifyActivity extends BaseActivity implements View.OnClickListener {
    private Button refreshButton, deleteButton;
    private ProgressBar titleProgress, listProgress;
    private LinearLayout progressLayout;
    /**
     * Built with the activity when the instance is constructed, before onCreate runs.
     */
    private AppInstallChecker messageStore = new AppInstallChecker(this);
    private ListView listView;
    private List messages;
    PullToRefreshViewextends refreshView;
    NotifyAdapter adapter;

    @Override
    public void onClick(View view) {
        //删除所有消息
        if (view == deleteButton) {
            // The stored messages are cleared first, then the in-memory list.
            messageStore.clearMessages();
            // removeAll with the list itself empties that same object, so the adapter's reference
            // stays valid.
            messages.removeAll(messages);
            adapter.notifyDataSetChanged();
            Toast.makeText(this, "消息已清空", Toast.LENGTH_SHORT).show();
        }
        // Each tap starts another load task.
        if (view == refreshButton)
            new NotifyLoadTask(this).execute(new Void[0]);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zqb_notify);

        new UserSession(this);
        
        listProgress = (ProgressBar) findViewById(R.id.zqb_list_progressBar);
        progressLayout = (LinearLayout) findViewById(R.id.zqb_progressbar_layout);
        titleProgress = (ProgressBar) findViewById(R.id.zqb_tbar_progressBar);
        
        deleteButton = (Button) findViewById(R.id.zqb_btn_delete);
        deleteButton.setOnClickListener(this);
        
        refreshButton = (Button) findViewById(R.id.zqb_btn_refresh);
        refreshButton.setOnClickListener(this);
        
        refreshView = (PullToRefreshViewextends)findViewById(R.id.zqb_main_pull_refresh_view);
        listView = (ListView) findViewById(R.id.zqb_notify_list);
        // The list returned by the store becomes the adapter's data; later changes must be made to
        // this object.
        messages = messageStore.getMessages();
        
        adapter = new NotifyAdapter(this, this, messages);
        listView.setAdapter(adapter);
        
        refreshView.setOnHeaderRefreshListener(new NotifyHeaderRefreshListener(this));
        refreshView.setOnFooterRefreshListener(new NotifyFooterRefreshListener(this));
    }
}

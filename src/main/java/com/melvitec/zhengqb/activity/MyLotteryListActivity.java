/*
 * Lists the user's lottery records. The adapter is bound to a list that starts empty,
 * InitialLoadTask loads the first page, and pull-down and pull-up on the refresh view go to
 * RefreshListener and LoadMoreListener, all of which are given this activity.
 */
package com.melvitec.zhengqb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.adapter.MyLotteryAdapter;
import com.melvitec.zhengqb.bitmap.display.PullToRefreshViewextends;

import java.util.ArrayList;
import java.util.List;

/**
 *  抽奖列表
 */
public class MyLotteryListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    /**
     * The same list object is held by the adapter, so loaders must change it in place and call
     * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    List lotteries;
    LinearLayout progressLayout;
    ListView listView;
    MyLotteryAdapter adapter;
    /**
     * Page counter, starting at 1.
     */
    int page = 1;
    PullToRefreshViewextends refreshView;

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        }
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zqb_mylottery_list);
        
        progressLayout = (LinearLayout) findViewById(R.id.zqb_progressbar_layout);
        backButton = (ImageView) findViewById(R.id.zqb_button_back);
        backButton.setOnClickListener(this);
        
        refreshView = (PullToRefreshViewextends) findViewById(R.id.zqb_main_pull_refresh_view);
        listView = (ListView) findViewById(R.id.zqb_notify_list);
        lotteries = new ArrayList();
        
        adapter = new MyLotteryAdapter(this, lotteries);
        listView.setAdapter(adapter);
        
        // Started before the refresh listeners are set; the adapter is already bound, so results
        // have somewhere to go.
        new InitialLoadTask(this, this).execute();
        refreshView.setOnHeaderRefreshListener(new RefreshListener(this));
        refreshView.setOnFooterRefreshListener(new LoadMoreListener(this));
    }

}

/*
 * Shows a list of past lottery draws. onCreate binds the list, button and progress views, hands
 * the records list to a LotteryAdapter, and starts a HistoryLoadTask with this activity and its
 * base context. The task gets this activity, so it can reach the package-visible records, adapter
 * and progress fields. Refresh clears that same list before starting a new task.
 */
package com.melvitec.zhengqb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.adapter.LotteryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Past-draw list screen. The list starts empty; HistoryLoadTask runs in onCreate and on refresh.
 */
public class LotteryHistoryActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == refreshButton) {
			// Empties the list object that onCreate handed to the adapter, before the next task
			// runs.
			records.clear();
			// The task is started with no arguments.
			new HistoryLoadTask(this, this.getBaseContext()).execute(new Integer[0]);
		}

	}

	private ImageView backButton;
	Button refreshButton;

	ListView listView;
	List records;
	LotteryAdapter adapter;
	ProgressBar progressBar;
	LinearLayout progressLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zqb_lottery_list);

		progressLayout = (LinearLayout) findViewById(R.id.zqb_progressbar_layout);
		progressBar = (ProgressBar) findViewById(R.id.zqb_tbar_progressBar);
		backButton = (ImageView) findViewById(R.id.zqb_button_back);
		backButton.setOnClickListener(this);
		refreshButton = (Button) findViewById(R.id.zqb_btn_refresh);
		refreshButton.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.zqb_notify_list);
		// Created before the adapter and the first task, so the adapter and onClick's clear()
		// refer to this one list.
		records = new ArrayList();
		adapter = new LotteryAdapter(this, records);
		listView.setAdapter(adapter);
		new HistoryLoadTask(this, this.getBaseContext()).execute(new Integer[0]);
	}

}

/*
 * Shows the recommended stations passed in the "list" extra and binds them unchanged to a
 * StationAdapter in onCreate.
 */
package com.melvitec.zhengqb.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ListView;

import com.melvitec.zhengqb.R;

import java.util.List;

/** 推荐站点   */
public class StationActivity extends BaseActivity {

	private StationAdapter adapter; // 每个站点的数据适配器
	private List stations; // 站点列表数据
	private ListView listView; // 介绍站点列表数据

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_newuserdown_list);

		// If the extra is missing, stations is null and is passed to the adapter as is.
		stations = (List) getIntent().getSerializableExtra("list");
		listView = (ListView) findViewById(R.id.zqb_listView);
		adapter = new StationAdapter(this, this, stations); // 初始化列表适配器
		listView.setAdapter(adapter);

	}

}

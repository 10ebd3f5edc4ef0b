package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.view.View;

import com.melvitec.zhengqb.model.AppInfo2;

class ItemClickListener implements View.OnClickListener {
	final NewUserDownAdapter adapter;

	ItemClickListener(NewUserDownAdapter newUserDownAdapter) {
		this.adapter = newUserDownAdapter;
	}

	@Override
	public void onClick(View paramView) {
		ViewHolder localViewHolder = (ViewHolder) paramView.getTag();
		AppInfo2 onecate = (AppInfo2) adapter.items
				.get(localViewHolder.position);
		Intent localIntent = new Intent(adapter.activity, YyitemNewUserActivity.class);
		localIntent.putExtra("cate", onecate);
		adapter.activity.startActivity(localIntent);
	}
}

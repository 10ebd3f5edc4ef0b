/*
 * Row click handler for NewUserDownAdapter that opens YyitemNewUserActivity for the tapped app.
 */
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
	public void onClick(View view) {
		// The tag is the ViewHolder set in getView; its position is rewritten on every bind, so it
		// matches the row's current item.
		ViewHolder holder = (ViewHolder) view.getTag();
		AppInfo2 app = (AppInfo2) adapter.items
				.get(holder.position);
		Intent intent = new Intent(adapter.activity, YyitemNewUserActivity.class);
		// AppInfo2 must be Serializable or Parcelable for this putExtra to compile.
		intent.putExtra("cate", app);
		adapter.activity.startActivity(intent);
	}
}

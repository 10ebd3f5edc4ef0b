/*
 * Per-row cache for NewUserDownAdapter: the row's icon and title views plus its list position,
 * which getView rewrites on every bind.
 */
package com.melvitec.zhengqb.activity;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
	public ImageView icon;
	public TextView title;
	public int position;
	final NewUserDownAdapter adapter;

	public ViewHolder(NewUserDownAdapter newUserDownAdapter) {
		this.adapter = newUserDownAdapter;
	}
}

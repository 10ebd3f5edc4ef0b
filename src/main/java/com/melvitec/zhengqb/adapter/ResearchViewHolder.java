/*
 * Keeps one research row's views. position is rewritten on every bind and is how the click
 * listener finds the item.
 */
package com.melvitec.zhengqb.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ResearchViewHolder {
	final ResearchAdapter adapter;
	public ResearchViewHolder(ResearchAdapter adapter){
		this.adapter = adapter;
	}
	public TextView title;
	public TextView intro;
	public ImageView icon;
	public TextView money;
	public int position;
}

/*
 * SignAdapter fills these views on inflate and reuses them for recycled rows. SignClickListener
 * keeps the holder to read and relabel signButton.
 */
package com.melvitec.zhengqb.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one sign row.
 */
public final class SignViewHolder {
	final SignAdapter adapter;
	public SignViewHolder(SignAdapter adapter){
		this.adapter = adapter;
	}
	public TextView title;
	public TextView intro;
	public ImageView icon;
	public Button signButton;
}

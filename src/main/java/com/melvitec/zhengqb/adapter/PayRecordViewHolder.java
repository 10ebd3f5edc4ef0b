/*
 * Keeps the views of one pay record row so PayRecordAdapter can refill a recycled row without
 * looking them up again.
 */
package com.melvitec.zhengqb.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class PayRecordViewHolder {
	final PayRecordAdapter adapter;
	public PayRecordViewHolder(PayRecordAdapter adapter){
		this.adapter = adapter;
	}
	public TextView name;
	public TextView intro;
	public TextView date;
	public TextView time;
	public ImageView icon;
	public int position;
}

/*
 * Holds the time, name and intro views of one RebateAdapter row, and is kept as that row's view
 * tag.
 */
package com.melvitec.zhengqb.adapter;

import android.widget.TextView;

public final class RebateViewHolder {
    final RebateAdapter adapter;

    public TextView time;
    public TextView name;
    public TextView intro;

    public RebateViewHolder(RebateAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}

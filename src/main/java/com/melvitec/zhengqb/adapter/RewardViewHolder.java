/*
 * Holds the time, name and intro views of one RewardAdapter row, and is kept as that row view's
 * tag.
 */
package com.melvitec.zhengqb.adapter;

import android.widget.TextView;

public final class RewardViewHolder {
    final RewardAdapter adapter;

    public TextView time;
    public TextView name;
    public TextView intro;

    public RewardViewHolder(RewardAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}

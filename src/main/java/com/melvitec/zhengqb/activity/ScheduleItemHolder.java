/*
 * position is rewritten on each bind and is read by ScheduleItemClickListener to find the clicked
 * record.
 */
package com.melvitec.zhengqb.activity;

import android.widget.TextView;

/**
 * 把布局的view包装一下，作为holder，可以减少findViewById的过程
 */
public final class ScheduleItemHolder {
    public TextView textView;
    public int position;
    final ScheduleItemAdapter adapter;
    public ScheduleItemHolder(ScheduleItemAdapter adapter) {
        this.adapter = adapter;
    }
}

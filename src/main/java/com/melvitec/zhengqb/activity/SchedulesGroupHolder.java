/*
 * Caches a date row's header text and nested route grid, which are found once at inflation and
 * reused on recycling.
 */
package com.melvitec.zhengqb.activity;

import android.widget.TextView;

/**
 * 把布局的view包装一下，作为holder
 */
public final class SchedulesGroupHolder {
    public TextView textView;
    public com.melvitec.zhengqb.bitmap.display.MyMainGridView grid;
    final SchedulesAdapter adapter;
    public SchedulesGroupHolder(SchedulesAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Caches the three text views of one InviteAdapter row, so a recycled view is refilled without any
 * lookup.
 */
package com.melvitec.zhengqb.adapter;

import android.widget.TextView;

public final class InviteViewHolder {
    final InviteAdapter adapter;

    public TextView time;
    public TextView name;
    public TextView intro;

    public InviteViewHolder(InviteAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}

/*
 * Caches the widgets of one EarnedAdapter row and the position it was last bound to, and is stored
 * as that row view's tag.
 */
package com.melvitec.zhengqb.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class EarnedViewHolder {
    final EarnedAdapter adapter;

    public TextView money;
    public ImageView hotPoint;

    public TextView name;
    public TextView intro;
    public ImageView icon;
    public int position;

    public EarnedViewHolder(EarnedAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}

/*
 * Keeps the widgets of one CategoryAdapter row and its bound position, so a recycled view is
 * refilled without searching its layout again; unlike CategoryViewHolder it also has a time field.
 */
package com.melvitec.zhengqb.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class CouponViewHolder {
    final CategoryAdapter adapter;

    public TextView time;
    public TextView name;
    public TextView intro;
    public TextView money;
    public int position;
    public ImageView icon;
    public ImageView hotPoint;
    public Button button;

    public CouponViewHolder(CategoryAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}

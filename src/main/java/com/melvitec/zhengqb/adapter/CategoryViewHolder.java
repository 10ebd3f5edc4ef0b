/*
 * Holds the widgets of one CategoryAdapter2 row and the position last bound to it, so recycled
 * views skip findViewById and click handlers can find their item.
 */
package com.melvitec.zhengqb.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class CategoryViewHolder {
    final CategoryAdapter2 adapter;
    public TextView money;
    public ImageView hotPoint;
    public Button button;
    public TextView name;
    public TextView intro;
    public ImageView icon;
    public int position;
    
    public CategoryViewHolder(CategoryAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }
}

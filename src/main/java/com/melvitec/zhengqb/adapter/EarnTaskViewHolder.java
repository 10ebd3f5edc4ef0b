/*
 * Holds the views of one task row so they are looked up once per inflated row. position is
 * rewritten on each bind to the item the row shows.
 */
package com.melvitec.zhengqb.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class EarnTaskViewHolder {
    public TextView titleView;
    public ImageView iconView;
    public ImageView firstActionView;
    public ImageView secondActionView;
    
    final EarnTaskAdapter adapter; 
    
    public int position;
    
    /** 
     * ViewHolder构造方法 
     */ 
    public EarnTaskViewHolder(EarnTaskAdapter adapter) {
        this.adapter = adapter; 
    } 
}

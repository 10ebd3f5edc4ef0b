/*
 * Holds the views of one new-user task row, looked up once per inflated row. position is rewritten
 * on each bind to the item the row shows.
 */
package com.melvitec.zhengqb.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class NewUserViewHolder {
    public TextView titleView;
    public ImageView iconView;
    public ImageView firstActionView;
    public Button button;
    public TextView moneyView;
    
    final NewUserAdapter adapter; 
    
    public int position;
    
    /** 
     * ViewHolder构造方法 
     */ 
    public NewUserViewHolder(NewUserAdapter adapter) {
        this.adapter = adapter; 
    } 
}

/*
 * Caches the title, order-number and time views of one order row, so a reused row skips
 * findViewById.
 */
package com.melvitec.zhengqb.adapter;

import android.widget.TextView;

public final class MyOrderViewHolder {
    public TextView titleView;
    public TextView numberView;
    public TextView timeView;
    
    final MyOrderAdapter adapter; 
    
    /** 
     * ViewHolder构造方法 
     */ 
    public MyOrderViewHolder(MyOrderAdapter adapter) {
        this.adapter = adapter; 
    } 
}

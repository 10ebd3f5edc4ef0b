/*
 * Caches the three text views of one sign-in row, so a reused row skips findViewById.
 */
package com.melvitec.zhengqb.adapter;

import android.widget.TextView;

public final class EarnSignViewHolder {
    public TextView titleView;
    public TextView introView;
    public TextView timeView;
    
    final EarnSignAdapter adapter; 
    
    /** 
     * ViewHolder构造方法 
     */ 
    public EarnSignViewHolder(EarnSignAdapter adapter) {
        this.adapter = adapter; 
    } 
}

/*
 * Caches the three text views of one earning-record row, so a reused row skips findViewById.
 */
package com.melvitec.zhengqb.adapter;

import android.widget.TextView;

public final class EarnLotteryViewHolder {
    public TextView titleView;
    public TextView introView;
    public TextView timeView;
    
    final EarnLotteryAdapter adapter; 
    
    /** 
     * ViewHolder构造方法 
     */ 
    public EarnLotteryViewHolder(EarnLotteryAdapter adapter) {
        this.adapter = adapter; 
    } 
}

package com.melvitec.zhengqb.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one station row's icon and title views and the position it currently shows, set by
 * StationAdapter and read by StationItemClickListener.
 */
public final class StationViewHolder
{

    public ImageView icon;

    public TextView title;

    public int position;
    final StationAdapter adapter;

    public StationViewHolder(StationAdapter adapter)
    {
        this.adapter = adapter;
        
    }

}

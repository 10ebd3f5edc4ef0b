/*
 * Holds one school row's icon and title views plus the list position the row currently shows,
 * which SchoolItemClickListener reads back.
 */
package com.melvitec.zhengqb.activity;

import android.widget.ImageView;
import android.widget.TextView;

public final class SchoolViewHolder
{

    public ImageView icon;

    public TextView title;

    public int position;
    final SchoolAdapter owner;

    public SchoolViewHolder(SchoolAdapter schooladapter)
    {
        owner = schooladapter;
        
    }

}

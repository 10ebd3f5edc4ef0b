/*
 * Hands the tapped school back to the caller of SchoolAdapter's activity. The row's
 * SchoolViewHolder gives the list position, the School at that position goes into the extra
 * "school", and the activity finishes with result code 200.
 */
package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.view.View;

import com.melvitec.zhengqb.model.School;

class SchoolItemClickListener implements View.OnClickListener
{
    final SchoolAdapter owner;

    SchoolItemClickListener(SchoolAdapter adapter)
    {
        this.owner = adapter;
    }

    public void onClick(View view)
    {
        SchoolViewHolder holder = (SchoolViewHolder)view.getTag();
        School school = (School)this.owner.items.get(holder.position);
        Intent intent = new Intent();
        intent.putExtra("school", school);
        this.owner.activity.setResult(200, intent);
        this.owner.activity.finish();
    }
}

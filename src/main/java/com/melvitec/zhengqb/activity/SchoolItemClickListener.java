package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.view.View;

import com.melvitec.zhengqb.model.School;

/**
 * Click handler for a school row: returns the tapped School to the caller and closes the picker.
 */
class SchoolItemClickListener implements View.OnClickListener
{
    final SchoolAdapter owner;

    SchoolItemClickListener(SchoolAdapter paramSchoolAdapter)
    {
        this.owner = paramSchoolAdapter;
    }

    public void onClick(View paramView)
    {
        SchoolViewHolder localSchoolViewHolder = (SchoolViewHolder)paramView.getTag();
        // The index comes from the row's view holder, so the row's tag must be a SchoolViewHolder
        // whose position matches the current row.
        School localSchool = (School)this.owner.items.get(localSchoolViewHolder.position);
        Intent localIntent = new Intent();
        localIntent.putExtra("school", localSchool);
        // Result code 200 with the School under the "school" extra; the receiving activity reads
        // it from there.
        this.owner.activity.setResult(200, localIntent);
        this.owner.activity.finish();
    }
}

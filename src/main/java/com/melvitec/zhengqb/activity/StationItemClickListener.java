package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.view.View;

import com.melvitec.zhengqb.model.Station;

/**
 * Click handler for a station row: returns the tapped Station to the caller and closes the picker.
 */
class StationItemClickListener implements View.OnClickListener
{
    final StationAdapter adapter;

    StationItemClickListener(StationAdapter paramSchoolAdapter)
    {
        this.adapter = paramSchoolAdapter;
    }

    public void onClick(View paramView)
    {
        // 在实际项目中，建议这里传递Item的Tag ID
        StationViewHolder localSchoolViewHolder = (StationViewHolder)paramView.getTag();
        // The row tag must be the StationViewHolder set in StationAdapter.getView; its position
        // indexes adapter.items.
        Station localStation = (Station)this.adapter.items.get(localSchoolViewHolder.position);
        Intent localIntent = new Intent();
        localIntent.putExtra("station", localStation);
        // Result code 100 with the Station under the "station" extra.
        this.adapter.activity.setResult(100, localIntent);
        this.adapter.activity.finish();
    }
}

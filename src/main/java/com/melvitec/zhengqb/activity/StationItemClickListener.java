/*
 * Hands the tapped station back to whoever started StationActivity. The row's StationViewHolder
 * gives the position, the Station at that index in the adapter's items goes into the extra
 * "station", and the activity finishes with result code 100.
 */
package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.view.View;

import com.melvitec.zhengqb.model.Station;

class StationItemClickListener implements View.OnClickListener
{
    final StationAdapter adapter;

    StationItemClickListener(StationAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void onClick(View view)
    {
        // 在实际项目中，建议这里传递Item的Tag ID
        StationViewHolder holder = (StationViewHolder)view.getTag();
        Station station = (Station)this.adapter.items.get(holder.position);
        Intent intent = new Intent();
        intent.putExtra("station", station);
        this.adapter.activity.setResult(100, intent);
        this.adapter.activity.finish();
    }
}

/*
 * Returns the clicked RouteRecord to the caller under "schedules" with result code 300 and closes
 * SchedulesActivity.
 */
package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.view.View;

class ScheduleItemClickListener implements View.OnClickListener {
    final ScheduleItemAdapter adapter;

    ScheduleItemClickListener(ScheduleItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        // The clicked view's tag is the ScheduleItemHolder set in getView, so its position indexes
        // the adapter's items.
        ScheduleItemHolder holder = (ScheduleItemHolder) v.getTag();
        com.melvitec.zhengqb.model.RouteRecord schedules = (com.melvitec.zhengqb.model.RouteRecord) adapter.items.get(holder.position);
        Intent data = new Intent();
        data.putExtra("schedules", schedules);
        adapter.activity.setResult(300, data);
        adapter.activity.finish();
    }
}

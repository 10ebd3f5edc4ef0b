/*
 * Lists schedule dates with one row per key in the dates list, and each row holds a grid of that
 * date's routes. A row's route list comes from activity.groupedSchedules, looked up by the date
 * key. A fresh ScheduleItemAdapter is set on the row's grid on every bind.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvitec.zhengqb.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class SchedulesAdapter extends BaseAdapter {
    final SchedulesActivity activity;
    private Context context;

    private List dates;
    private String currentDate;
    private LayoutInflater inflater;
    private SchedulesGroupHolder holder;

    public SchedulesAdapter(SchedulesActivity activity, Context c, List keys){
            this.activity = activity;
            dates=keys;
            inflater = LayoutInflater.from(c);

    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        currentDate= (String) dates.get(position);
        List timeRoutes = (List)activity.groupedSchedules.get(currentDate);


        if (convertView == null) {

            convertView = inflater.inflate(R.layout.zqb_schedules_item, null);

            holder = new SchedulesGroupHolder(this);

            holder.textView =
                    (TextView) convertView.findViewById(R.id.zqb_tv_01);
            holder.grid = (com.melvitec.zhengqb.bitmap.display.MyMainGridView) convertView.findViewById(R.id.zqb_main_grid);
            convertView.setTag(holder);

        } else {
            // Recycled rows reuse the text and grid views that were found when they were first
            // inflated.
            holder = (SchedulesGroupHolder) convertView.getTag();

        }
        // The raw key is set first so that it stays visible if the parsing below fails.
        holder.textView.setText(currentDate);

        // Keys in yyyy-MM-dd form are reshaped as "yyyy年MM月dd日" followed by the locale's short
        // weekday name.
        SimpleDateFormat dataFmt = new SimpleDateFormat("yyyy-MM-dd");
        //SimpleDateFormat：一个以与语言环境相关的方式来格式化和解析日期的具体类。它允许进行格式化（日期 -> 文本）、解析（文本 -> 日期）和规范化。
        SimpleDateFormat dataFmt01 = new SimpleDateFormat("yyyy年MM月dd日 EEE");
        try {
            //Date日期类的一个对象，可以把details日期类的对象，转化成具体的什么年 什么月 等等
            java.util.Date arrDate = dataFmt.parse(currentDate);
            String formattedDate = dataFmt01.format(arrDate);
            holder.textView.setText(formattedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A new adapter is needed on every bind because the grid is recycled across dates. Its
        // items list is the one for this row's date.
        ScheduleItemAdapter adapter = new ScheduleItemAdapter(activity,context,timeRoutes);
        holder.grid.setAdapter(adapter);
        return convertView;
    }
}

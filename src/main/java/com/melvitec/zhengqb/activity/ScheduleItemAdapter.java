/*
 * Shows one day's RouteRecord entries as cells of the zqb_time_item layout, and each cell shows
 * only the departure clock time. A click on a cell goes to ScheduleItemClickListener, which finds
 * the record through the holder's position. That listener reads the adapter's items list and
 * activity directly.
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

public class ScheduleItemAdapter extends BaseAdapter {
    List items;
    final SchedulesActivity activity;


    private LayoutInflater inflater;
    private ScheduleItemHolder holder;
    private com.melvitec.zhengqb.model.RouteRecord currentItem;


    public ScheduleItemAdapter(SchedulesActivity activity, Context c, List items) {

        this.activity = activity;
        this.items = items;

        inflater = LayoutInflater.from(activity);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // currentItem and holder are fields, but they only hold the row being bound and carry
        // nothing between calls.
        currentItem = (com.melvitec.zhengqb.model.RouteRecord) items.get(position);

        // Departure times must match yyyy-MM-dd HH:mm:ss. For example, a clock part of 08:30:00 is
        // shown as "08:30".
        SimpleDateFormat dataFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //SimpleDateFormat：一个以与语言环境相关的方式来格式化和解析日期的具体类。它允许进行格式化（日期 -> 文本）、解析（文本 -> 日期）和规范化。
        SimpleDateFormat dataFmt01 = new SimpleDateFormat("yyyy-MM-dd EEE");
        SimpleDateFormat timeFmt = new SimpleDateFormat("HH:mm");

        String departureTime = currentItem.getDepartureTime();
        String arr2 = "";

        try {
            //Date日期类的一个对象，可以把details日期类的对象，转化成具体的什么年 什么月 等等
            java.util.Date arrDate = dataFmt.parse(departureTime);
            arr2 = dataFmt01.format(arrDate);
            departureTime = timeFmt.format(arrDate);

        } catch (ParseException e) {
            e.printStackTrace();
            // A time that fails to parse shows as an empty cell rather than as the raw string.
            departureTime = "";
        }

        // 对应的holder
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.zqb_time_item, null);

            holder = new ScheduleItemHolder(this);

            holder.textView =
                    (TextView) convertView.findViewById(R.id.zqb_tv_01);

            convertView.setTag(holder);

        } else {
            holder = (ScheduleItemHolder) convertView.getTag();
        }

        holder.textView.setText(departureTime);
        // The position is rewritten on every bind because a recycled view's holder still carries
        // the index of its old row.
        holder.position = position;
        convertView.setOnClickListener(new ScheduleItemClickListener(this));



        return convertView;
    }
}

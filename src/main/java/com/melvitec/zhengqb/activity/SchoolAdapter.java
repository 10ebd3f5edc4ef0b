/*
 * Shows School objects as rows of zqb_school_item with each school's name, and sends a row click
 * to SchoolItemClickListener. setItems swaps the backing list and redraws, and the list is
 * otherwise held by reference.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;

import java.util.List;

public class SchoolAdapter extends BaseAdapter {
    List items;
    final SchoolActivity activity;


    private LayoutInflater inflater;
    private SchoolViewHolder holder;
    private com.melvitec.zhengqb.model.School currentItem;
    public com.melvitec.zhengqb.utils.ImageLoader imageLoader;

    /**
     * The list is replaced rather than copied, so later changes by the caller show after the next
     * notifyDataSetChanged.
     */
    public void setItems(List items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public SchoolAdapter(SchoolActivity activity, Context c, List items) {

        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(c);
        imageLoader = new com.melvitec.zhengqb.utils.ImageLoader(c);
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

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        currentItem = (com.melvitec.zhengqb.model.School) items.get(position);

        // 对应的holder
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.zqb_school_item, null);

            holder = new SchoolViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.zqb_tv_01);
            holder.icon = (ImageView) convertView.findViewById(R.id.zqb_my_Icon);
            convertView.setTag(holder);

        } else {
            // Recycled rows reuse the title and icon views stored in the tag when they were first
            // inflated.
            holder = (SchoolViewHolder) convertView.getTag();

        }

        holder.title.setText(currentItem.getName());

        // The position is refreshed on each bind so that the holder never keeps the index of the
        // row it showed before.
        holder.position = position;
        convertView.setOnClickListener(new SchoolItemClickListener(this));

        return convertView;
    }
}

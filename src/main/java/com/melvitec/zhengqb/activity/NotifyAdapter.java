/*
 * Binds a list of NotifyMessage objects to rows of the zqb_notify_item layout. The title and
 * subtitle are rendered as HTML, the date goes through NetworkUtils.formatDate, and every row gets
 * the same fixed icon. The list is held by reference, so the owner changes it and then calls
 * notifyDataSetChanged.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;

import java.util.List;

public class NotifyAdapter extends BaseAdapter {
    final NotifyActivity activity;
    private Context context;
    private List items;
    public NotifyAdapter(NotifyActivity activity,Context c,List items){
        this.activity = activity;
        context = c;
        this.items=items;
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
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        // A recycled row is reused as it is, but its four views are looked up again on every bind
        // because no holder is kept.
        if (convertView == null) {
            convertView=LayoutInflater.from(context).inflate(R.layout.zqb_notify_item, null);
        }

        TextView title = (TextView)convertView.findViewById(R.id.zqb_msgTitle);
        TextView msgContent = (TextView)convertView.findViewById(R.id.zqb_msgSubTitle);
        ImageView icon=(ImageView)convertView.findViewById(R.id.zqb_msgIcon);
        TextView msgDate = (TextView)convertView.findViewById(R.id.zqb_msgdate);
        // Every element of items must be a NotifyMessage, or this cast throws.
        com.melvitec.zhengqb.model.NotifyMessage item = (com.melvitec.zhengqb.model.NotifyMessage)items.get(position);
        title.setText(Html.fromHtml(item.getTitle()));
        msgContent.setText(Html.fromHtml(item.getSubTitle()));
        msgDate.setText(com.melvitec.zhengqb.utils.NetworkUtils.formatDate(item.getDate()));
        icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.zqb_icon_wall_app));
        return convertView;

    }
}

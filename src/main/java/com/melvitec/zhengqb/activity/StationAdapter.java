/*
 * Feeds StationActivity's list with Station rows. getView reuses a recycled row when one is passed
 * in; otherwise it inflates zqb_station_item and stores a new StationViewHolder in the row's tag.
 * It then writes the station name and position into that holder and attaches a
 * StationItemClickListener, which reads them back to return the chosen station.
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
import com.melvitec.zhengqb.model.Station;
import com.melvitec.zhengqb.utils.ImageLoader;

import java.util.List;

public class StationAdapter extends BaseAdapter
{
    private LayoutInflater inflater;

    // 展示的数据集合
     List items;

    // 定义部分全局变量
    private Station currentItem;

    // 自定义ViewHolder控件集，主要复用ListView
    private StationViewHolder holder;

    // 用于加载网络图片的加载器
    public ImageLoader loader;
    /**
     * StationItemClickListener reads this to set the result and finish the activity.
     */
    final StationActivity activity;

    /**
     * 构造函数
     * 
     * @param aContext
     *            上下文
     * @param aItems
     *            数据对象列表
     */
    public StationAdapter(StationActivity stationactivity, Context aContext, List aItems)
    {
    	activity= stationactivity;
        this.items = aItems;
        inflater = LayoutInflater.from(aContext);
        loader = new ImageLoader(aContext);
    }

    public int getCount()
    {
        return this.items.size();
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return position;
    }

    /**
     * 需要特别关注的一个方法，用于显示列表需要显示的数据
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = null;
        // currentItem and holder are fields shared by every getView call, so they only hold
        // meaningful values during the call that set them.
        currentItem = (Station) items.get(position);
        
        if (convertView == null)
        {
            // 获得当前布局
            v = inflater.inflate(R.layout.zqb_station_item, null);
         		
            holder = new StationViewHolder(this);
            holder.title =  (TextView) v.findViewById(R.id.zqb_tv_01);  //站名列表			
			holder.icon= (ImageView) v.findViewById(R.id.zqb_my_Icon);  //缩略图
            v.setTag(holder);
        }
        else
        {
            v = convertView;
            // A recycled row always carries the holder set when it was first inflated, so the cast
            // relies on every row coming from this adapter.
            holder = (StationViewHolder) v.getTag();
        }
     
        holder.title.setText(currentItem.getName());
        // This must be refreshed on every call, because a recycled row's holder now stands for a
        // different station.
        holder.position = position;//选中第几个  
        // The listener finds the station through the clicked view's tag, not through anything
        // captured here.
        v.setOnClickListener(new StationItemClickListener(this));
        return v;
    }
}

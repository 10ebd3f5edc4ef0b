/*
 * Lists earned-reward records as EarnLotteryRecord rows in zqb_earn_cate_item views. getView
 * inflates a layout only when no recycled view is given and caches its widgets in an
 * EarnedViewHolder tag. It then fills in the reward amount, the title with the install time, and
 * the icon. These rows get no click handling here.
 */
package com.melvitec.zhengqb.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.EarnLotteryRecord;
import com.melvitec.zhengqb.utils.ImageLoader;

import java.util.List;

public class EarnedAdapter extends BaseAdapter {
	private Context context;
	private List items;
	public ImageLoader imageLoader;
	private LayoutInflater inflater;
	/**
	 * Valid only for the call in progress, since getView reassigns it for every row.
	 */
	private EarnedViewHolder holder;
	private EarnLotteryRecord item;
	
	
	public EarnedAdapter(Activity activity, Context context, List items){
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
	}
	
	@Override
	public int getCount(){
		return items.size();
	}
	
	@Override
	public Object getItem(int position){
		// Returns null for every position; callers must read the items list instead.
		return null;
	}
	
	@Override
	public long getItemId(int position){
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		// The cast fails with ClassCastException if the list holds anything other than
		// EarnLotteryRecord.
		item = (EarnLotteryRecord)items.get(position);
		if(convertView == null){
			convertView = inflater.inflate(R.layout.zqb_earn_cate_item, null);
			holder = new EarnedViewHolder(this);
			
			holder.name = (TextView)convertView.findViewById(R.id.zqb_yyName);
			holder.intro = (TextView)convertView.findViewById(R.id.zqb_yyIntro);
			holder.money = (TextView)convertView.findViewById(R.id.zqb_money);
			holder.icon = (ImageView)convertView.findViewById(R.id.zqb_yylistIcon);
			holder.hotPoint = (ImageView)convertView.findViewById(R.id.zqb_hotpoint);
			
			// reuse views
			convertView.setTag(holder);
		} else {

			// get holder back...much faster than inflate
			holder = (EarnedViewHolder) convertView.getTag();
		}
		
		// For example, money 20 shows 成功获得 followed by 20钱宝币 in color #f10553.
		holder.name.setText(Html.fromHtml("成功获得" + "<font color='#f10553'>" + item.getMoney() + "钱宝币" + "</font>"));
		holder.intro.setText("名称：" + item.getTitle() + "   " + "安装时间：" + item.getTime());
		holder.icon.setTag(position);
		holder.position = position;
		// ImageLoader fills the icon from the record's icon URL after the position tag is set.
		imageLoader.display(item.getIconUrl(), holder.icon);
		return convertView;
	}

	
}

/*
 * Shows invitation reward records as zqb_earn_invite_item rows holding a title, a reward sentence
 * and a time. Views are recycled through an InviteViewHolder kept in the view tag. The Activity
 * argument is not stored, and the context is used only to get the inflater.
 */
package com.melvitec.zhengqb.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.EarnLotteryRecord;

import java.util.List;

public class InviteAdapter extends BaseAdapter {
	/**
	 * Expected to hold EarnLotteryRecord objects; its size is the row count.
	 */
	private List items;
	private LayoutInflater inflater;
	private InviteViewHolder holder;
	private EarnLotteryRecord item;
	public InviteAdapter(Activity activity, Context context, List items){
		this.items = items;
		inflater = LayoutInflater.from(context);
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
		item = (EarnLotteryRecord)items.get(position);
		if(convertView == null){
			convertView = inflater.inflate(R.layout.zqb_earn_invite_item, null);
			holder = new InviteViewHolder(this);
			
			holder.name = (TextView)convertView.findViewById(R.id.zqb_yyName);
			holder.intro = (TextView)convertView.findViewById(R.id.zqb_yyIntro);
			holder.time = (TextView)convertView.findViewById(R.id.create_time);
			
			convertView.setTag(holder);
		} else {
			holder = (InviteViewHolder)convertView.getTag();
		}
		
		holder.name.setText(item.getTitle());
		// The reward is wrapped as HTML, e.g. money 5 reads 您已获得5钱宝币奖励 with the amount colored.
		holder.intro.setText(Html.fromHtml("您已获得" + "<font color='#f10553'>" + item.getMoney() + "钱宝币" + "</font>" + "奖励"));
		// The time is shown as given, whereas RebateAdapter cuts it to ten characters.
		holder.time.setText(item.getTime());
		
		return convertView;
	}

}

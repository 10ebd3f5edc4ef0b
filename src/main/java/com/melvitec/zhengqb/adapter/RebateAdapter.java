/*
 * Lists rebate records as zqb_earn_discount_item rows showing the order number, the rebate state
 * and the date. Widgets are cached in a RebateViewHolder tag when a view is first inflated and
 * reused afterwards.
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
import com.melvitec.zhengqb.utils.ImageLoader;

import java.util.List;

public class RebateAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;
	private RebateViewHolder holder;
	private EarnLotteryRecord item;
	
	public ImageLoader imageLoader;
	
	public RebateAdapter(Activity activity, Context context, List items){
		this.items = items;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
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
			convertView = inflater.inflate(R.layout.zqb_earn_discount_item, null);
			holder = new RebateViewHolder(this);
			
			holder.name = (TextView)convertView.findViewById(R.id.zqb_yyName);
			holder.intro = (TextView)convertView.findViewById(R.id.zqb_yyIntro);
			holder.time = (TextView)convertView.findViewById(R.id.create_time);
			
			convertView.setTag(holder);
		} else {
			holder = (RebateViewHolder)convertView.getTag();
		}
		
		// The record's title is shown as the order number.
		holder.intro.setText("订单号：" + item.getTitle());
		// A null rebate shows a pending notice instead of an amount; otherwise the amount shown
		// comes from money, not from rebate.
		if(item.getRebate() == null){
			holder.name.setText("您即将获得返利，请及时查收！！");
		}else{
			holder.name.setText(Html.fromHtml("获得返利" + "<font color='#f10553'>" + item.getMoney() + "钱宝币" + "</font>"));
		}
		// substring throws StringIndexOutOfBoundsException if the time is shorter than ten
		// characters, and a null time throws NullPointerException.
		holder.time.setText(item.getTime().substring(0,10));
		
		return convertView;
	}

}

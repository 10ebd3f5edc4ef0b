/*
 * Lists reward records in the same zqb_earn_discount_item layout as RebateAdapter, with a
 * RewardViewHolder cached in each view's tag. Unlike the rebate list, the title is shown as is,
 * and the rebate text itself comes before the amount.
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

public class RewardAdapter extends BaseAdapter {
	private List items;

	private LayoutInflater inflater;
	private RewardViewHolder holder;
	private EarnLotteryRecord item;
	
	public ImageLoader imageLoader;

	public RewardAdapter(Activity activity, Context context, List items) {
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
		item = (EarnLotteryRecord) items.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zqb_earn_discount_item,
					null);
			holder = new RewardViewHolder(this);

			holder.name = (TextView) convertView.findViewById(R.id.zqb_yyName);
			holder.intro = (TextView) convertView.findViewById(R.id.zqb_yyIntro);
			holder.time = (TextView) convertView.findViewById(R.id.create_time);

			convertView.setTag(holder);
		} else {
			holder = (RewardViewHolder) convertView.getTag();
		}
		
		holder.intro.setText(item.getTitle());
		
		// A null rebate shows the pending notice; otherwise rebate is parsed as HTML as the label,
		// e.g. rebate X with money 8 shows X followed by 8钱宝币 in color #f10553.
		if(item.getRebate() == null){
			holder.name.setText("您即将获得返利，请及时查收！！");
		}else{
			holder.name.setText(Html.fromHtml(item.getRebate() + 
					"<font color='#f10553'>" + item.getMoney() + "钱宝币" + "</font>"));
		}
		// The time is cut to its first ten characters; a shorter time throws
		// StringIndexOutOfBoundsException.
		holder.time.setText(item.getTime().substring(0,10));
		return convertView;
	}

}

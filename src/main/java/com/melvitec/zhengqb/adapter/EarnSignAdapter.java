/*
 * Shows sign-in records, one EarnSignRecord per row, and reuses rows through an EarnSignViewHolder
 * kept in each view's tag. The headline's text and color come from the record. A key of "sum"
 * gives a blue weekly-streak line. A key equal to the record's date gives a line for today whose
 * wording depends on whether the reward is zero. Any other day with a nonzero reward gets a short
 * signed label. Every row also shows "+" before the reward, and the date.
 */
package com.melvitec.zhengqb.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.EarnSignRecord;
import com.melvitec.zhengqb.utils.ImageLoader;

import java.util.List;

public class EarnSignAdapter extends BaseAdapter {
	private EarnSignViewHolder holder;
	private EarnSignRecord currentRecord;
	private List records;
	private LayoutInflater inflater;
	/**
	 * Kept so getView can read the color resources for the headline.
	 */
	private Context context;
	public ImageLoader imageLoader;

	public EarnSignAdapter(Activity activity, Context context, List list) {
		records = list;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return records.size();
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
		currentRecord = (EarnSignRecord) records.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zqb_earn_sign_item, null);
			holder = new EarnSignViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.zqb_yyName);
			holder.introView = (TextView) convertView
					.findViewById(R.id.zqb_yyIntro);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.create_time);
			convertView.setTag(holder);
		} else {
			holder = (EarnSignViewHolder) convertView.getTag();
		}
		// The branches are tested in order, so a "sum" record never reaches the date checks;
		// getKey() must not return null, or equals throws.
		if (currentRecord.getKey().equals("sum")) {
			holder.titleView.setText("本周已连续签到" + currentRecord.getDays() + "天");
			ColorStateList blue = context.getResources().getColorStateList(
					R.color.rc_blue);
			holder.titleView.setTextColor(blue);
			// Setting the size here gives 16 in scaled pixels, the TextView default unit.
			holder.titleView.setTextSize(16);
		} else if (currentRecord.getKey().equals(currentRecord.getDate())
				&& currentRecord.getReward() == 0.0f) {
			holder.titleView.setText("您今日尚未签到");
			ColorStateList red = context.getResources().getColorStateList(
					R.color.rc_red);
			holder.titleView.setTextColor(red);
		} else if (currentRecord.getKey().equals(currentRecord.getDate())
				&& currentRecord.getReward() != 0.0f) {
			holder.titleView.setText("恭喜您今日签到成功");
			ColorStateList red = context.getResources().getColorStateList(
					R.color.rc_red);
			holder.titleView.setTextColor(red);
		} else if (currentRecord.getReward() != 0.0f) {
			holder.titleView.setText("已签到");
			ColorStateList red = context.getResources().getColorStateList(
					R.color.rc_red);
			holder.titleView.setTextColor(red);
		} else {
			// Any other day without a reward shows no headline, in the row's own color, as a new
			// row does, so a recycled row keeps nothing of the item it showed before.
			holder.titleView.setText("");
			ColorStateList black = context.getResources().getColorStateList(
					R.color.darkblack);
			holder.titleView.setTextColor(black);
		}
		// The plus sign is added even when the reward is zero.
		holder.introView.setText("+"+currentRecord.getReward());
		holder.timeView.setText(currentRecord.getDate());
		return convertView;
	}
}

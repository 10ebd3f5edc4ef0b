/*
 * Shows earning records as list rows, one EarnLotteryRecord per position of the list given to the
 * constructor. On the first call for a row, getView inflates the layout, looks up its three text
 * views once, and keeps them in an EarnLotteryViewHolder stored as the view's tag. When a row
 * comes back for reuse, getView reads that holder from the tag and only rebinds the text.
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

public class EarnLotteryAdapter extends BaseAdapter {
	/**
	 * Set again on every getView call, so these two fields hold only the row bound last and carry
	 * nothing from one row to the next.
	 */
	private EarnLotteryViewHolder holder;
	private EarnLotteryRecord currentRecord;
	/**
	 * getCount reads this list's size each time it is called; every element must be an
	 * EarnLotteryRecord or the cast in getView throws ClassCastException.
	 */
	private List records;
	private LayoutInflater inflater;
	public ImageLoader imageLoader; 

	public EarnLotteryAdapter(Activity activity, Context context, List list) {
		records = list;
		inflater = LayoutInflater.from(context);
		imageLoader=new ImageLoader(context);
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
		currentRecord = (EarnLotteryRecord)records.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zqb_earn_lottery_item, null);
			holder = new EarnLotteryViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.zqb_yyName);
			holder.introView = (TextView) convertView.findViewById(R.id.zqb_yyIntro);
			holder.timeView = (TextView) convertView.findViewById(R.id.create_time);
			convertView.setTag(holder);
		} else {
			holder = (EarnLotteryViewHolder) convertView.getTag();
		}
		// Keeps the first ten characters of the creation time; a value shorter than ten characters
		// throws StringIndexOutOfBoundsException.
		StringBuilder sb = new StringBuilder(currentRecord.getCreateTime().substring(0,10));
		// The &nbsp; entities survive Html.fromHtml, which would collapse plain spaces into one.
		sb.append("&nbsp;&nbsp;获得");
		sb.append("<font color='#f10553'>");
		sb.append(currentRecord.getAmount());
		sb.append("钱宝币");
		sb.append("</font>");
		sb.append("奖励");
		// The font tag colors only the amount and its currency word; the date before it and the
		// closing word keep the view's own color.
		holder.titleView.setText(Html.fromHtml(sb.toString()));
		holder.introView.setText(currentRecord.getIntro());
		holder.timeView.setText(currentRecord.getCreateTime().substring(0,10));
		return convertView;
	}
}

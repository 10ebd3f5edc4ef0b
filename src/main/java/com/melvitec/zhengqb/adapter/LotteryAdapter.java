/*
 * Lists draws, one BetInfo per row, showing its name and a line with the issue and the draw time.
 * Each bind stores the BetInfo as the row's tag and attaches a new LotteryItemClickListener, which
 * reads that tag to open the detail screen for the row that was tapped.
 */
package com.melvitec.zhengqb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.BetInfo;

import java.util.List;

public class LotteryAdapter extends BaseAdapter {
	private List items;
	/**
	 * Package-private so that LotteryItemClickListener can build and start its Intent from it.
	 */
	Context context;

	public LotteryAdapter(Context context, List list) {
		this.context=context;
		items = list;
	}

	@Override
	public int getCount() {

		return items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BetInfo betInfo = (BetInfo) items.get(position);
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.zqb_lottery_item, null);
		}

		// No holder is kept, so both views are looked up again on every bind.
		TextView titleTextView = (TextView) convertView
				.findViewById(R.id.zqb_msgTitle);
		TextView subtitleTextView = (TextView) convertView
				.findViewById(R.id.zqb_msgSubTitle);
		titleTextView.setText(betInfo.getName());
		subtitleTextView.setText("第" + betInfo.getIssue() + "期    开奖时间:"
				+ betInfo.getDrawTime());
		// Replaced on every bind, so a reused row's tag always matches the draw it shows, which
		// the click listener relies on.
		convertView.setTag(betInfo);
		convertView.setOnClickListener(new LotteryItemClickListener(this));
		return convertView;
	}
}

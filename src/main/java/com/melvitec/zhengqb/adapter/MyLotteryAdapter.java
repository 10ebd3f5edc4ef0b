/*
 * Lists the user's bets, one BetRecord per row. Each row shows the issue and bet time, the bet
 * count and total, and the chosen red and blue numbers colored through Html.fromHtml. A win line
 * appears only for records with a winning status. A row view is inflated once and reused, but its
 * views are found again on every bind because no holder is kept. Each bind also attaches a
 * MyLotteryItemClickListener.
 */
package com.melvitec.zhengqb.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.BetRecord;

import java.util.List;

public class MyLotteryAdapter extends BaseAdapter {
	private Context context;
	private List records;

	public MyLotteryAdapter(Context context, List list) {
		this.context = context;
		this.records = list;
	}

	@Override
	public int getCount() {

		return records.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.zqb_mylottery_item, null);
		}

		BetRecord record = (BetRecord)records.get(position);
		TextView titleTextView = (TextView) convertView
				.findViewById(R.id.zqb_msgTitle);
		TextView subtitleTextView = (TextView) convertView
				.findViewById(R.id.zqb_msgSubTitle);
		TextView dateTextView = (TextView) convertView
				.findViewById(R.id.zqb_msgdate);
		TextView msgContentResultTextView = (TextView) convertView
				.findViewById(R.id.zqb_ssq_resultstr);
		GridView msgContentResult = (GridView) convertView.findViewById(R.id.zqb_ssq_result);

		titleTextView.setText("第" + record.getIssue() + "期   投注时间:" + record.getBetTime());
		// This string has no tags, but Html.fromHtml still folds runs of whitespace into one
		// space.
		subtitleTextView.setText(Html.fromHtml("共投" + record.getBetCount() + "注 合计"
				+ record.getAmount() + "钱宝币"));
		// For red numbers "01 02" and blue "03", the text reads the label, then "01 02" in red,
		// one space, then "03" in blue.
		StringBuilder sb = new StringBuilder();
		sb.append("投注内容:");
		sb.append("<font color='red'>");
		sb.append(record.getRedNumbers());
		sb.append("</font>");
		sb.append(" <font color='blue'>");
		sb.append(record.getBlueNumbers());
		sb.append("</font>");
		msgContentResultTextView.setText(Html.fromHtml(sb
				.toString()));
		// A winning status of "0" means no win and hides the win line; any other value shows it.
		if (!record.getWinStatus().equals("0")) {
			dateTextView.setVisibility(View.VISIBLE);
			dateTextView.setText(Html.fromHtml("<font color='red'>" + "中奖"
				+ record.getWinPoints() + "钱宝币" + "</font>"));
		} else {
			// GONE also takes away the line's space, so a non-winning row is shorter than a
			// winning one.
			dateTextView.setVisibility(View.GONE);
		}

		convertView.setOnClickListener(new MyLotteryItemClickListener(this));
		return convertView;
	}
}

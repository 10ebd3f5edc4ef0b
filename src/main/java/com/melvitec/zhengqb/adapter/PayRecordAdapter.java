/*
 * Shows EarnLotteryRecord entries as a timeline: each row has a name, an intro, a date taken from
 * the create time, and the rest of that time after a label. Rows are inflated once and refilled
 * through a PayRecordViewHolder kept in the row's tag. The first row is drawn with a blue marker
 * and blue text; every other row is gray with dark text.
 */
package com.melvitec.zhengqb.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.EarnLotteryRecord;

import java.util.List;

public class PayRecordAdapter extends BaseAdapter {
	private List items;
	
	private LayoutInflater inflater;
	
	private EarnLotteryRecord item;
	
	private PayRecordViewHolder holder;
	
	private Context context;
	
	/**
	 * The Activity argument is not stored. Only the Context is kept, for inflating and for colour
	 * lookups.
	 */
	public PayRecordAdapter(Activity a, Context c, List data){
		items = data;
		context = c;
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
	public View getView(int position, View view, ViewGroup parent) {
		item=(EarnLotteryRecord)items.get(position);
		
		if(view==null){
			view=inflater.inflate(R.layout.zqb_user_pay_item, null);
			
        	holder = new PayRecordViewHolder(this);
        	
        	holder.name=(TextView)view.findViewById(R.id.zqb_yyName);
        	
        	holder.intro=(TextView)view.findViewById(R.id.zqb_yyIntro);
        	
        	holder.time=(TextView)view.findViewById(R.id.create_time);
        	holder.date=(TextView)view.findViewById(R.id.create_date);
        	
        	holder.icon=(ImageView)view.findViewById(R.id.zqb_imgpoint);
        	
        	holder.position=position;
        	
        	view.setTag(holder);
			
		}else{
			holder=(PayRecordViewHolder)view.getTag();
		}
		
		holder.name.setText(item.getName());
		holder.intro.setText(item.getIntro());
		// Takes characters 5 to 9 of the create time, and the line below takes everything from
		// index 10 on. For text laid out as year-month-day hour:minute:second, these are the
		// month-day part and the time part with its leading space. A string shorter than 10
		// characters throws StringIndexOutOfBoundsException.
		holder.date.setText(item.getCreateTime().substring(5, 10));
		holder.time.setText("兑换时间："+item.getCreateTime().substring(10));
		// Both branches set the icon and all three text colours, so a recycled row that was first
		// drawn in blue is reset to gray. The date text colour is never changed here.
		if(position==0){
			holder.icon.setBackgroundResource(R.drawable.zqb_time_blue);
			ColorStateList c = context.getResources().getColorStateList(R.color.rc_blue);
			holder.name.setTextColor(c);
			holder.intro.setTextColor(c);
			holder.time.setTextColor(c);
		}else{
			holder.icon.setBackgroundResource(R.drawable.zqb_time_gray);
			ColorStateList c = context.getResources().getColorStateList(R.color.darkblack);
			holder.name.setTextColor(c);
			holder.intro.setTextColor(c);
			holder.time.setTextColor(c);
		}
		
		return view;
	}

}

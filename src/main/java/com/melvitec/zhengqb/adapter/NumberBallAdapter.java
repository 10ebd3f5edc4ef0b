/*
 * Draws count numbered ball cells, labelled 01 upward, as TextViews sized to one tenth of the
 * screen width. Numbers in the selected list get the selectedBackground drawable and white text.
 * Every other number gets the default ball drawable and dark red or dark blue text, depending on
 * colorName.
 */
package com.melvitec.zhengqb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvitec.zhengqb.R;

import java.text.DecimalFormat;
import java.util.List;

public class NumberBallAdapter extends BaseAdapter {
	private Context context;
	
	private int count;
	
	private List selected;
	
	private int selectedBackground;
	
	private String colorName;
	
	public NumberBallAdapter(Context context, int count, List selected, int selectedBackground, String colorName){
		this.context = context;
		this.count = count;
		this.selected = selected;
		this.selectedBackground = selectedBackground;
		this.colorName = colorName;
	}
	
	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View oriView, ViewGroup parent) {
		// A new TextView is built on every call and oriView is never reused, so scrolling creates
		// a fresh cell each time.
		TextView view = new TextView(context);
		// The "00" pattern pads to two digits: position 0 shows "01" and position 11 shows "12".
		DecimalFormat dfs = new DecimalFormat("00");
		view.setText(dfs.format(position+1));
		view.getPaint().setFakeBoldText(true);
		// Only the exact text "red" picks dark red. Any other value picks dark blue, and a null
		// colorName throws.
		if(colorName.equals("red")){
			view.setTextColor(Color.parseColor("#990000"));
		}else{
			view.setTextColor(Color.parseColor("#000099"));
		}
		view.setTextSize(16f);
		// A 1080-pixel-wide screen gives square cells of 108 pixels.
		int n = context.getResources().getDisplayMetrics().widthPixels / 10;
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(n, n);
		view.setLayoutParams(params);
		view.setGravity(Gravity.CENTER);
		// selected holds 1-based numbers, so position 4 is checked as 5. contains uses equals on
		// the boxed Integer, so the list must hold Integer values for a match.
		if (selected.contains(position + 1)) {
			
			view.setBackgroundResource(selectedBackground);
			view.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			view.setBackgroundResource(R.drawable.id_defalut_ball);
		}
		
		return view;
	}

}

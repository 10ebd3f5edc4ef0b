/*
 * Builds a vertical stack of rows, one per winner record: setData stores the list and context,
 * creates an ImageLoader, then inflates each row and fills it with the record's message and a
 * labelled account number. Rows are inserted at indices 0 to n-1, so a second call puts its rows
 * ahead of the earlier ones.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.WinnerRecord;
import com.melvitec.zhengqb.utils.ImageLoader;

import java.util.List;

/**
 * 列表显示的LinearLayout
 */
public class AppLuckListView extends LinearLayout{
	private List items;
	public ImageLoader imageLoader;
	private Context context;

	public AppLuckListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public AppLuckListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		removeAllViews();
	}

	private void setitem(boolean b) {
		for (int i = 0; i < items.size(); i++) {
			// Each element must be a WinnerRecord or the cast throws; an empty list adds no rows.
			final WinnerRecord itemdata = (WinnerRecord) items.get(i);
			final View itemView = LayoutInflater.from(getContext())
					.inflate(R.layout.zqb_luck_list_title, null);
			TextView msg = (TextView) itemView.findViewById(R.id.zqb_msgtext);
			TextView exch = (TextView) itemView.findViewById(R.id.zqb_exch_name);
			msg.setText(itemdata.getMessage());
			exch.setText("挣钱号："+itemdata.getAccountNo());
			this.addView(itemView, i);
		}
	}

	@SuppressWarnings("rawtypes")
	public void setData(List objs, Context context) {
		this.items = objs;
		this.context = context;
		this.imageLoader = new ImageLoader(this.context);
		setitem(true);
	}

}

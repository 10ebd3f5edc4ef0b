/*
 * Shows a vertical list of BonusItem2 entries, each inflated from zqb_exch_list_title with its
 * price in 钱宝币, intro, title and an icon loaded by URL. setData stores its arguments, creates the
 * ImageLoader that setitem needs, and then adds one row per entry at index i. Each row's button
 * carries its entry as tag and an ExchangeView3ClickListener that holds this view.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.BonusItem2;
import com.melvitec.zhengqb.utils.ImageLoader;
import com.melvitec.zhengqb.utils.UrlConfig;

import java.util.List;

public class ExchangeListView3 extends LinearLayout {
	private List items;
	public ImageLoader imageLoader;
	Context context;
	private View itemView;
	float lockedBalance;
	float balance;
	TextView balanceText;
	TextView lockedBalanceText;
	Dialog dialog;
	ProgressDialog progressDialog;
	String type;

	public ExchangeListView3(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public ExchangeListView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		removeAllViews();
	}

	
	private void setitem(boolean flag) {
		for (int i = 0; i < items.size(); i++) {
			BonusItem2 item2 = (BonusItem2) items.get(i);

			// No parent is given, so the row's root layout attributes are dropped and addView
			// applies this layout's defaults; itemView ends up holding the last row.
			itemView = LayoutInflater.from(getContext())
					.inflate(R.layout.zqb_exch_list_title, null);
			Button button = (Button) itemView.findViewById(R.id.zqb_btn);
			ImageView img = (ImageView) itemView.findViewById(R.id.zqb_exch_item_icon);
			TextView msg = (TextView) itemView.findViewById(R.id.zqb_msgtext);
			msg.setText(item2.getPrice()+"钱宝币");
			TextView content = (TextView) itemView.findViewById(R.id.zqb_exchitem_intro);
			content.setText(item2.getIntro());
			button.setTag(item2);
			button.setOnClickListener(new ExchangeView3ClickListener(this));
			// The URL is a plain concatenation of UrlConfig.iconBaseUrl and the entry's icon path,
			// so any separating slash has to come from one of the two.
			imageLoader.display(UrlConfig.iconBaseUrl+item2.getIconPath(), img);
			TextView titleText = (TextView) itemView.findViewById(R.id.zqb_exch_name);
			titleText.setText(item2.getTitle());
			this.addView(itemView, i);
		}
	}
	
	@SuppressWarnings("rawtypes")
	public void setData(List objs, Context context, String type,float balance,float lockedBalance,TextView balanceText,TextView lockedBalanceText) {
		this.items = objs;
		this.balanceText = balanceText;
		this.lockedBalanceText = lockedBalanceText;
		this.context = context;
		this.type = type;
		this.balance = balance;
		this.lockedBalance = lockedBalance;
		this.imageLoader = new ImageLoader(this.context);
		setitem(true);
	}

}

/*
 * Builds one row per BonusItem in a vertical LinearLayout, each inflated from
 * zqb_exch2_list_title. setData stores its arguments and creates the ImageLoader before calling
 * setitem, which needs the loader for every row's icon. Each row shows a progress bar of remaining
 * against total, the remaining count with its unit, the item name and a requirement line with the
 * cost in red; its button holds the item as tag and an ExchangeView2ClickListener bound to this
 * view.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.BonusItem;
import com.melvitec.zhengqb.utils.ImageLoader;

import java.util.List;

public class ExchangeListView2 extends LinearLayout {
	private List items;
	public ImageLoader imageLoader;
	Context context;
	private ProgressBar progressBar;
	View itemView;
	float lockedBalance;
	float balance;
	TextView balanceText;
	TextView lockedBalanceText;
	Dialog dialog;
	ProgressDialog progressDialog;
	String type;

	public ExchangeListView2(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public ExchangeListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		removeAllViews();
	}

	/**
	 * Rows are added without clearing existing children. Type, balances and the two TextViews are
	 * only stored here.
	 */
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

	/**
	 * A null list throws on size(), and an element that is not a BonusItem throws on the cast.
	 */
	private void setitem(boolean b) {
		for (int i = 0; i < items.size(); i++) {
			final BonusItem itemdata = (BonusItem) items.get(i);
			
			// With no parent the row's root layout attributes are dropped, and addView at index i
			// applies this layout's defaults; the itemView and progressBar fields keep only the
			// last row.
			itemView = LayoutInflater.from(getContext())
					.inflate(R.layout.zqb_exch2_list_title, null);

			progressBar = (ProgressBar) itemView
					.findViewById(R.id.progressbar);
			progressBar.setMax(itemdata.getTotal());
			// Progress is the remaining count against the total, so 20 of 50 fills 40 percent of
			// the bar.
			progressBar.setProgress(itemdata.getRemaining());

			Button button = (Button) itemView.findViewById(R.id.zqb_btn);
			ImageView img = (ImageView) itemView.findViewById(R.id.zqb_exch_item_icon);
			TextView msg = (TextView) itemView.findViewById(R.id.zqb_msgtext);
			msg.setText("当前剩余："
					+ itemdata.getRemaining()
					+itemdata.getUnit());
			TextView introText = (TextView) itemView.findViewById(R.id.zqb_exchitem_intro);
			introText.setText("物品名称："+itemdata.getName());
			button.setTag(itemdata);// 设置BTN的tag标签
			button.setOnClickListener(new ExchangeView2ClickListener(this));
			
			imageLoader.display(itemdata.getImageUrl(), img);
			
			TextView textexch = (TextView) itemView.findViewById(R.id.zqb_exch_name);
			SpannableStringBuilder builder = new SpannableStringBuilder();
			String needIntegral = itemdata.getNeedIntegral()+"钱宝币"; 
			builder.append("兑换要求：");  
            // start is 5, the length of the prefix; with a need of 300 the text 300钱宝币 runs from 5
            // to 11, and only that range turns red.
            int start = builder.length();  
			builder.append(needIntegral);
            int end = start + needIntegral.length();  
            // 设置字体前景色    
            builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			builder.append("/" + itemdata.getUnit());
			textexch.setText(builder);
			// 添加View 到 LinearLayout
			this.addView(itemView, i);
		}
	}
}

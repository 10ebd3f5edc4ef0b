/*
 * Renders a vertical list of exchangeable items, one inflated row per BonusItem. setData keeps the
 * list, context, type, balances and two balance TextViews in fields, creates the ImageLoader and
 * then builds the rows; the loader has to exist before setitem because each row starts an image
 * load. Each row's button carries its item as its tag and gets an ExchangeView1ClickListener that
 * holds this view.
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

/**
 * 列表显示的LinearLayout
 */
public class ExchangeListView1 extends LinearLayout {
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

	public ExchangeListView1(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public ExchangeListView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		removeAllViews();
	}

	private void setitem(boolean b) {
		for (int i = 0; i < items.size(); i++) {
			final BonusItem itemdata = (BonusItem) items.get(i);

			// Inflating without a parent drops the row layout's root layout attributes, so addView
			// gives the row this LinearLayout's default parameters. itemView and progressBar are
			// overwritten on each pass and end up holding the last row.
			itemView = LayoutInflater.from(getContext())
					.inflate(R.layout.zqb_exch1_list_title, null);

			progressBar = (ProgressBar) itemView
					.findViewById(R.id.progressbar);
			// The bar's maximum is the item's total and its fill is the remaining count, so 30
			// left of 100 fills 30 percent.
			progressBar.setMax(itemdata.getTotal());
			progressBar.setProgress(itemdata.getRemaining());

			Button button = (Button) itemView.findViewById(R.id.zqb_btn);
			ImageView img = (ImageView) itemView
					.findViewById(R.id.zqb_exch_item_icon);
			TextView msg = (TextView) itemView.findViewById(R.id.zqb_msgtext);
			msg.setText("当前剩余："
					+ itemdata.getRemaining()
					+ itemdata.getUnit());
			TextView introText = (TextView) itemView.findViewById(R.id.zqb_exchitem_intro);
			introText.setText("物品名称："+itemdata.getName());
			button.setTag(itemdata);
			button.setOnClickListener(new ExchangeView1ClickListener(this));

			imageLoader.display(itemdata.getImageUrl(), img);

			TextView requirementText = (TextView) itemView.findViewById(R.id.zqb_exch_name);
			SpannableStringBuilder builder = new SpannableStringBuilder();
			String need = itemdata.getNeedIntegral() + "钱宝币";
			builder.append("兑换要求：");
			// Only the required amount turns red. Example: a need of 100 gives the 6-character
			// text 100钱宝币, coloured from 5 to 11; the slash and unit appended afterwards stay
			// uncoloured because the span is exclusive at its end.
			int start0 = "兑换要求：".length();
			builder.append(need);
			int end0 = start0 + need.length();
			builder.setSpan(new ForegroundColorSpan(Color.RED), start0, end0,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.append("/" + itemdata.getUnit());
			requirementText.setText(builder);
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

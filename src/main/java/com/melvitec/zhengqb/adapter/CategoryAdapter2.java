/*
 * Binds AppInfo2 rows to zqb_cate_item views, recycling each row's widgets through a
 * CategoryViewHolder stored as the view tag. For app rows it picks the action button's label from
 * download and install state; the other known types hide the button and show the reward text
 * instead. Each bind attaches new CategoryClickListener and ButtonClickListener instances, which
 * read context and items back from the adapter, so those fields must stay set while the list is
 * shown.
 */
package com.melvitec.zhengqb.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.db.AppInstallChecker;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.utils.ImageLoader;
import com.melvitec.zhengqb.utils.NetworkUtils;

import java.util.List;

public class CategoryAdapter2 extends BaseAdapter {
	/**
	 * Package-visible so the listeners and report threads can start activities, toasts and uploads
	 * with it.
	 */
	Context context;

	public ImageLoader imageLoader;
	/**
	 * A raw list of AppInfo2; list positions index it directly, and CategoryClickListener reads it
	 * by the holder's stored position.
	 */
	List items;
	private LayoutInflater inflater;
	/**
	 * The holder and item fields hold only the row being bound and are overwritten on each getView
	 * call, so they carry no per-row state.
	 */
	private CategoryViewHolder holder;
	private AppInfo2 item;
	private Activity activity;

	public CategoryAdapter2(Activity activity, Context context, List items) {
		this.activity = activity;
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns null for every position; callers must read the items list instead.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		item = (AppInfo2) items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zqb_cate_item, null);
			holder = new CategoryViewHolder(this);
			holder.name = (TextView) convertView
					.findViewById(R.id.zqb_yyName);
			holder.intro = (TextView) convertView.findViewById(R.id.zqb_yyIntro);
			holder.money = (TextView) convertView.findViewById(R.id.zqb_money);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.zqb_yylistIcon);
			holder.hotPoint = (ImageView) convertView
					.findViewById(R.id.zqb_hotpoint);
			holder.button = (Button) convertView.findViewById(R.id.zqb_btn);
			// reuse views
			convertView.setTag(holder);
		} else {

			// get holder back...much faster than inflate
			holder = (CategoryViewHolder) convertView.getTag();
			// A recycled row may have had its button hidden by a non-app type, so it is made
			// visible again before this row's type is applied.
			holder.button.setVisibility(View.VISIBLE);
		}

		// For app rows the label is set in steps, and a later step overrides an earlier one. An
		// installed package beats "下载", and a downloaded apk with the package not installed ends
		// as "安装赚钱". If no step applies, the button is left blank and does nothing.
		if (item.getType().equals("app")) {
			holder.money.setVisibility(View.GONE);
			holder.button.setText("");
			// Integer.valueOf throws NumberFormatException if remaining is not numeric, and a
			// negative count leaves the label blank.
			if(Integer.valueOf(item.getRemaining()) >= 0 
					&& !NetworkUtils.isBlank(item.getUrl())){
				holder.button.setText("下载");
			}
			if(NetworkUtils.getInstance(context).isInstalled(item.getPackageName())){
				AppInstallChecker checker = new AppInstallChecker(context);
				// A non-empty record for this package under the code "6" makes the label 体验赚钱; an
				// empty result gives 打开.
				String installTime = checker.queryRecord(item.getPackageName(),"6");
				if(!"".equals(installTime)){
					holder.button.setText("体验赚钱");
				}else{
					holder.button.setText("打开");
				}
			}
			if(NetworkUtils.isDownloaded(item.getUrl()) && !NetworkUtils.getInstance(context).isInstalled(item.getPackageName())){
				holder.button.setText("安装赚钱");
			}
		} else if (item.getType().equals("task")) {

			holder.button.setVisibility(View.GONE);
			holder.money.setVisibility(View.VISIBLE);
		} else if (item.getType().equals("invite")) {
			holder.button.setVisibility(View.GONE);
			holder.money.setVisibility(View.VISIBLE);
		} else if (item.getType().equals("sign")) {
			holder.button.setVisibility(View.GONE);
			holder.money.setVisibility(View.VISIBLE);
		} else if (item.getType().equals("draw")) {
			holder.button.setVisibility(View.GONE);
			holder.money.setVisibility(View.VISIBLE);
		} else if(item.getType().equals("ebuy")){
			holder.button.setVisibility(View.GONE);
			holder.money.setVisibility(View.VISIBLE);
		} else if(item.getType().equals("web")){
			holder.button.setVisibility(View.GONE);
			holder.money.setVisibility(View.VISIBLE);
		} else {
			// Unknown types keep the button visible with the literal label unknow, and the money
			// view keeps whatever visibility the recycled view had.
			holder.button.setText("unknow");
		}
		// The badge is trimmed, so 推荐 with surrounding spaces still shows the hot point; a null
		// badge hides it.
		if (item.getBadge() != null && item.getBadge().trim().equals("推荐")) {
			holder.hotPoint.setVisibility(View.VISIBLE);
		} else {
			holder.hotPoint.setVisibility(View.GONE);
		}

		holder.name.setText(item.getName());
		// Built as HTML, e.g. money 50 renders a bold orange +50钱宝币 followed by four non-breaking
		// spaces.
		holder.money.setText(Html.fromHtml("<font color='#F16900'><b>" + "+"
				+ item.getMoney() + "钱宝币" + "</b></font>" + "&nbsp;&nbsp;&nbsp;&nbsp;"));
		if(item.getType().equals("app")){
			// App rows show the reward and size in the intro line instead of the item's own intro
			// text.
			holder.intro.setText(Html.fromHtml("奖励：" + "<font color='#f10553'>" + "+" + item.getMoney() 
					+ "钱宝币" + "</font>" + "  &nbsp;&nbsp;" + "大小:" + item.getSize()));
		}else{
			holder.intro.setText(item.getIntro());
		}

		holder.icon.setTag(position);
		
		// ButtonClickListener casts this tag back to AppInfo2, and holder.position lets
		// CategoryClickListener find the row in items.
		holder.button.setTag(item);
		
		holder.position = position;
		
		// download and display the icon of the item at this position
		imageLoader.display(item.getIconUrl(), holder.icon);

		// New listeners are created on every bind; each holds only the adapter and finds its row
		// from the tapped view.
		convertView.setOnClickListener(new CategoryClickListener(this));
		
		holder.button.setOnClickListener(new ButtonClickListener(this));

		return convertView;
	}

}

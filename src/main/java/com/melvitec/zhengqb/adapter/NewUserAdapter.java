/*
 * Lists new-user tasks, one AdItem per row, each showing a title, a coin amount, an icon chosen by
 * task code, and a completion mark. A row is inflated once, set up with its button hidden and its
 * amount shown, and then reused through the NewUserViewHolder stored in the view's tag. The title,
 * mark and amount are rebound on every call, and the icon only for the six known codes.
 */
package com.melvitec.zhengqb.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.AdItem;
import com.melvitec.zhengqb.utils.ImageLoader;

import java.util.List;

public class NewUserAdapter extends BaseAdapter {
	private NewUserViewHolder holder;
	private AdItem currentTask;
	private List tasks;
	private LayoutInflater inflater;
	private Activity activity;
	private Context context;
	public ImageLoader imageLoader; 

	public NewUserAdapter(Activity activity, Context context, List list) {
		this.activity=activity;
		this.context=context;
		this.tasks = list;
		inflater = LayoutInflater.from(context);
		imageLoader=new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return tasks.size();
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
		currentTask = (AdItem)tasks.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zqb_newuser_item, null);
			holder = new NewUserViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.zqb_yyName);
			holder.iconView = (ImageView) convertView.findViewById(R.id.zqb_yylistIcon);
			holder.firstActionView=(ImageView) convertView.findViewById(R.id.zqb_ImageView_one);
			holder.button=(Button) convertView.findViewById(R.id.zqb_btn);
			// These two visibilities are set only when a row is inflated. No later bind changes
			// them, so every row keeps the button hidden and the amount shown.
			holder.button.setVisibility(View.GONE);
			holder.moneyView=(TextView) convertView.findViewById(R.id.zqb_money);
			holder.moneyView.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (NewUserViewHolder) convertView.getTag();
		}
		holder.titleView.setText(currentTask.getTitle());
		// Only exactly "Y" shows the mark, and any other value hides it, the reverse of
		// EarnTaskAdapter, where only "N" is tested. A null flag throws.
		if(currentTask.getCompleted().equals("Y")){
			holder.firstActionView.setVisibility(View.VISIBLE);
		}else{
			holder.firstActionView.setVisibility(View.GONE);
		}
		holder.moneyView.setText(""+currentTask.getMoney()+"钱宝币");
		String taskName = currentTask.getCode();
		// Same six codes as EarnTaskAdapter. Any other code, or null, leaves the icon as it was.
		if ("grxx".equals(taskName)) {
			holder.iconView.setImageResource(R.drawable.geren);
		} else if ("share_qzone".equals(taskName)) {
			holder.iconView.setImageResource(R.drawable.qzone);
		} else if ("share_qq_weibo".equals(taskName)) {
			holder.iconView.setImageResource(R.drawable.qq);
		} else if ("down".equals(taskName)) {
			holder.iconView.setImageResource(R.drawable.down);
		} else if ("share_sina_weibo".equals(taskName)) {
			holder.iconView.setImageResource(R.drawable.sina);
		} else if ("share_weixin".equals(taskName)) {
			holder.iconView.setImageResource(R.drawable.weixin);
		}
		
		// Rewritten on every bind so the tag and holder match the item a reused row now shows.
		holder.iconView.setTag(position);
		holder.position=position;
		
		return convertView;
	}
}

/*
 * Lists tasks, one AdItem per row, each with a title, an icon picked from the task's code, and one
 * of two action images chosen by its completion flag. A row is inflated once and later reused
 * through the EarnTaskViewHolder held in the view's tag. The title and both images are rebound on
 * every call, but the icon is set only when the code matches one of six known values. The row's
 * position is also written to the icon's tag and to the holder.
 */
package com.melvitec.zhengqb.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.AdItem;
import com.melvitec.zhengqb.utils.ImageLoader;

import java.util.List;

public class EarnTaskAdapter extends BaseAdapter {
	private EarnTaskViewHolder holder;
	private AdItem currentTask;
	private List tasks;
	private LayoutInflater inflater;
	private Activity activity;
	private Context context;
	public ImageLoader imageLoader; 

	public EarnTaskAdapter(Activity activity, Context context, List list) {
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
			convertView = inflater.inflate(R.layout.zqb_earn_task_item, null);
			holder = new EarnTaskViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.zqb_yyName);
			holder.iconView = (ImageView) convertView.findViewById(R.id.zqb_yylistIcon);
			holder.firstActionView=(ImageView) convertView.findViewById(R.id.zqb_ImageView_one);
			holder.secondActionView=(ImageView) convertView.findViewById(R.id.zqb_ImageView_two);
			convertView.setTag(holder);
		} else {
			holder = (EarnTaskViewHolder) convertView.getTag();
		}
		holder.titleView.setText(currentTask.getTitle());
		// recycled rows may have either image hidden, so show the other one again
		if(currentTask.getCompleted().equals("N")){
			holder.firstActionView.setVisibility(View.GONE);
			holder.secondActionView.setVisibility(View.VISIBLE);
		}else{
			holder.secondActionView.setVisibility(View.GONE);
			holder.firstActionView.setVisibility(View.VISIBLE);
		}

		// The code is compared with a constant on the left, so a null code matches nothing and
		// leaves the icon untouched, as any unlisted code does.
		String taskName = currentTask.getCode();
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
		
		// Both records of the position are rewritten on each bind, because a reused row now shows
		// a different item.
		holder.iconView.setTag(position);
		holder.position=position;
		
		return convertView;
	}
}

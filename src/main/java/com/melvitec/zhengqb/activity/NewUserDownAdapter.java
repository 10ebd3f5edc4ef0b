/*
 * List adapter that shows each AppInfo2 entry as an icon and title row on the new-user download
 * screen. getView reuses recycled rows through a ViewHolder kept as the view tag and loads icons
 * through ImageLoader. It also attaches an ItemClickListener, which reads the holder's position to
 * find the clicked app in items.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.utils.ImageLoader;

import java.util.List;

public class NewUserDownAdapter extends BaseAdapter{

	/**
	 * Raw list of AppInfo2; its size drives getCount and it is read directly, since getItem always
	 * returns null.
	 */
	List items;
	private LayoutInflater inflater;
	/**
	 * holder and item are scratch fields overwritten on every getView call; they keep no per-row
	 * state.
	 */
	private ViewHolder holder;
	private AppInfo2 item;
	public ImageLoader imageLoader;
	final NewUserDownActivity activity;

	public NewUserDownAdapter(NewUserDownActivity newUserDownActivity,
			Context context,List items) {
		this.activity = newUserDownActivity;
		this.items = items ;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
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

		item = (AppInfo2) items.get(position);
		if (view == null) {
			// Only a null convertView costs an inflate and the findViewById calls; recycled rows
			// reuse the holder from their tag.
			view = inflater.inflate(R.layout.zqb_newuserdown_item,
					null);
			holder = new ViewHolder(this);
			holder.title = (TextView) view.findViewById(R.id.zqb_tv_01);
			holder.icon = (ImageView) view.findViewById(R.id.zqb_my_Icon);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		imageLoader.display(item.getIconUrl(), holder.icon);
		holder.title.setText(item.getTitle());
		// Must be set on every bind, because a recycled row's holder still carries the previous
		// row's position.
		holder.position = position ;
		view.setOnClickListener(new ItemClickListener(this));
		return view;
	}
}

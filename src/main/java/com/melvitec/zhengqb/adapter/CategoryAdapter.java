/*
 * Binds a list of AppInfo entries to rows showing name, size, download count, intro, icon and an
 * action button. getView inflates a row once, keeps its views in a CouponViewHolder stored as the
 * row's tag, and refills that holder on every call, including calls for recycled rows. The button
 * label comes from NetworkUtils download and install checks. Each bind hands the icon URL to
 * ImageLoader and attaches a new CouponButtonListener that holds this adapter.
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
import com.melvitec.zhengqb.model.AppInfo;
import com.melvitec.zhengqb.utils.ImageLoader;
import com.melvitec.zhengqb.utils.NetworkUtils;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
	private List items;
	
	private LayoutInflater inflater;
	
	private Activity activity;
	
	/**
	 * Shared by all rows and overwritten on every getView call, so it only ever refers to the row
	 * bound last.
	 */
	private AppInfo item;
	
	/**
	 * Same as item: holds the views of the most recently bound row, not of any fixed row.
	 */
	private CouponViewHolder holder;
	
	public ImageLoader imageLoader; 
	 
	Context context;
	
	public CategoryAdapter(Activity a, Context c, List data){
		activity = a;
		
		context=c;
		
		items = data;
		
		inflater = LayoutInflater.from(c);
		
		imageLoader=new ImageLoader(context);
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
		item=(AppInfo)items.get(position);
		if(view == null){
			view = inflater.inflate(R.layout.zqb_cate_item, null);
			
			holder=new CouponViewHolder(this);
        	
			holder.name=(TextView)view.findViewById(R.id.zqb_yyName);
        	
        	holder.intro=(TextView)view.findViewById(R.id.zqb_yyIntro);
        	
        	holder.money=(TextView)view.findViewById(R.id.zqb_yyIntro2);
        	
        	holder.time=(TextView)view.findViewById(R.id.zqb_money);
        	
        	holder.icon=(ImageView)view.findViewById(R.id.zqb_yylistIcon);
        	
        	holder.hotPoint=(ImageView)view.findViewById(R.id.zqb_hotpoint);
        	
        	
        	holder.button=(Button)view.findViewById(R.id.zqb_btn);
        	
        	view.setTag(holder);
        	
		}else{
			holder= (CouponViewHolder)view.getTag();
    		// A recycled row gets its button shown again, while a freshly inflated row keeps the
    		// visibility set in the layout.
    		holder.button.setVisibility(View.VISIBLE);
		}
		holder.time.setVisibility(View.GONE);
		// The three checks run in this order and the last match wins: not downloaded gives the
		// download label, downloaded but not installed gives the install-to-earn label, and
		// installed gives the try-to-earn label. An installed app whose apk was never downloaded
		// therefore ends on the try label.
		if(!NetworkUtils.isDownloaded(item.getPackageName())){
			holder.button.setText("下载");
		}
		if(NetworkUtils.isDownloaded(item.getPackageName())){
			if(!(NetworkUtils.getInstance(context).isInstalled(item.getPackageName()))){
				holder.button.setText("安装赚钱");
			}
		}
		if(NetworkUtils.getInstance(context).isInstalled(item.getPackageName())){
			holder.button.setText("体验赚钱");
		}
    	holder.name.setText(item.getName());
    	// The size text is a byte count, and dividing by 1024 twice gives megabytes. Rounding ×100
    	// keeps two decimals: "3670016" gives 3.5, shown as "3.5M". A non-numeric size makes
    	// parseFloat throw NumberFormatException.
    	float ff = (Float.parseFloat(item.getSize())/1024f/1024f);
    	float s = Math.round(ff*100f)/100f;
    	// The download count uses integer division by 10000, so "125000" is shown as 12 (in units
    	// of ten thousand) and anything under 10000 is shown as 0.
    	holder.money.setText(s+"M "+Integer.parseInt(item.getDownloadCount())/10000+"万次下载");
    	holder.money.setVisibility(View.VISIBLE);
    	holder.intro.setText(item.getIntro());
    	
    	holder.icon.setTag(position);
    	// The button carries its AppInfo as a tag, so the click listener can act on the item of
    	// the row it belongs to.
    	holder.button.setTag(item);
    	holder.position=position;
    	imageLoader.display(item.getIconUrl(), holder.icon);
    	holder.button.setOnClickListener(new CouponButtonListener(this));
    	
    	return view;
	}

}

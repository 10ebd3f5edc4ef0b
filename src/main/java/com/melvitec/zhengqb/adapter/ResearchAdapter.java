/*
 * Lists NoticeItem entries with title, HTML-rendered content, reward amount and icon. Rows are
 * inflated once and reused through a ResearchViewHolder stored as the row's tag. Every bind
 * attaches a ResearchItemClickListener to the whole row; on a tap it reads that tag and uses
 * holder.position to fetch the item from items.
 */
package com.melvitec.zhengqb.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.NoticeItem;
import com.melvitec.zhengqb.utils.ImageLoader;

import java.util.List;

public class ResearchAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	
	private ResearchViewHolder holder;
	
	private NoticeItem item;
	
	public ImageLoader imageLoader; 
	
	Context context;
	
	/**
	 * Package-visible so that ResearchItemClickListener can look up the tapped item by position.
	 */
	List items;
	
	public ResearchAdapter(Activity a, Context c, List data){
		context=c;
		items=data;
		inflater = LayoutInflater.from(context);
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
		item=(NoticeItem)this.items.get(position);
		if(view == null){
			view = inflater.inflate(R.layout.zqb_research_item, null);
			
			holder=new ResearchViewHolder(this);
			
			holder.title=(TextView)view.findViewById(R.id.zqb_yyName);
        	
        	holder.intro=(TextView)view.findViewById(R.id.zqb_yyIntro);
        	
        	holder.icon=(ImageView)view.findViewById(R.id.zqb_yylistIcon);
        	
        	holder.money=(TextView)view.findViewById(R.id.zqb_money);
        	
        	view.setTag(holder);
        	
		}else{
			holder= (ResearchViewHolder)view.getTag();
			// A recycled row gets its reward text shown again, while a new row keeps the layout's
			// visibility.
			holder.money.setVisibility(View.VISIBLE);
		}
    	
    	holder.money.setText(item.getReward()+"钱宝币");
    	holder.title.setText(item.getTitle());
    	// The content is parsed as HTML, so markup in it is rendered rather than shown as plain
    	// text.
    	holder.intro.setText(Html.fromHtml(item.getContent()));
    	
    	holder.icon.setTag(position);
    	holder.money.setTag(item);
    	// The click listener finds its item through this field, so it must be rewritten on every
    	// bind; otherwise a recycled row would open the item it showed before.
    	holder.position=position;
    	imageLoader.display(item.getIconUrl(), holder.icon);
    	view.setOnClickListener(new ResearchItemClickListener(this));
    	return view;
	}

}

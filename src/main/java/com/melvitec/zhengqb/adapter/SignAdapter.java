/*
 * Lists AppInfo2 apps as rows with a sign button. Each bind resets the button label and attaches
 * two new SignClickListener objects, one to the row and one to the button; both share the row's
 * holder. The dialog fields below are filled by SignClickListener when it opens a download dialog,
 * and are read by the dialog's confirm and cancel listeners. handler receives sign results posted
 * by SignThread.
 */
package com.melvitec.zhengqb.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.utils.ImageLoader;

import java.util.List;

public class SignAdapter extends BaseAdapter {
	private SignViewHolder holder;
	
	AppInfo2 item;
	
	List items;
	
	LayoutInflater inflater;
	
	Activity activity;
	
	Context context;
	
	/**
	 * Only one dialog is tracked at a time: opening another dialog replaces the references, and
	 * the cancel listener dismisses whichever dialog was stored last.
	 */
	AlertDialog dialog;
	
	View dialogView;
	
	TextView dialogContent;
	
	Button confirmButton;
	
	Button cancelButton;
	
	ProgressBar progressBar;
	
	public ImageLoader imageLoader;
	
	/**
	 * Built when the adapter is constructed, so it is tied to the constructing thread's Looper.
	 * SignThread posts results there, and list changes then happen on that thread.
	 */
	Handler handler = new SignHandler(this, this);
	
	public SignAdapter(Activity a, Context c, List data){
		activity = a;
		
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
		item=(AppInfo2)items.get(position);
		if(view == null){
			view = inflater.inflate(R.layout.zqb_cate_item, null);
			
			holder=new SignViewHolder(this);
			
			holder.title=(TextView)view.findViewById(R.id.zqb_yyName);
        	
        	holder.intro=(TextView)view.findViewById(R.id.zqb_yyIntro);
        	
        	holder.icon=(ImageView)view.findViewById(R.id.zqb_yylistIcon);
        	
        	holder.signButton=(Button)view.findViewById(R.id.zqb_btn);
        	
        	view.setTag(holder);
        	
		}else{
			holder= (SignViewHolder)view.getTag();
			// A recycled row gets its button shown again, while a new row keeps the layout's
			// visibility.
			holder.signButton.setVisibility(View.VISIBLE);
    		
		}
		
    	// The label is reset on every bind, so a row that showed the in-progress text gets the
    	// sign label back once it is redrawn.
    	holder.signButton.setText("签到");
    	
    	holder.title.setText(item.getName());
    	
    	holder.icon.setTag(position);
    	holder.signButton.setTag(item);
    	imageLoader.display(item.getIconUrl(), holder.icon);
    	
    	// The sign time is read from the item at bind time. Tapping the row and tapping the button
    	// lead to the same listener logic.
    	view.setOnClickListener(new SignClickListener(this, item, item.getSignTime(), holder));
    	holder.signButton.setOnClickListener(new SignClickListener(this, item, item.getSignTime(),holder));
    	return view;
	}

}

/*
 * Lists orders, one MyOrder per row, reusing rows through a MyOrderViewHolder kept in the view's
 * tag. Each row shows the order number, a rebate line, and the first ten characters of the
 * creation time.
 */
package com.melvitec.zhengqb.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.MyOrder;
import com.melvitec.zhengqb.utils.ImageLoader;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter {
	private MyOrderViewHolder holder;
	private MyOrder currentOrder;
	private List orders;
	private LayoutInflater inflater;
	public ImageLoader imageLoader; 

	public MyOrderAdapter(Activity activity, Context context, List list) {
		orders = list;
		inflater = LayoutInflater.from(context);
		imageLoader=new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return orders.size();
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
		currentOrder = (MyOrder)orders.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zqb_myorder_item, null);
			holder = new MyOrderViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.zqb_yyName);
			holder.numberView = (TextView) convertView.findViewById(R.id.zqb_yyIntro);
			holder.timeView = (TextView) convertView.findViewById(R.id.create_time);
			convertView.setTag(holder);
		} else {
			holder = (MyOrderViewHolder) convertView.getTag();
		}
		holder.numberView.setText("订单号："+currentOrder.getOrderNo());
		// Only null gives the pending message; any other rebate, zero included, is shown in the
		// colored line.
		if(currentOrder.getRebate()==null){
			holder.titleView.setText("您即将获得返利，请及时查收！！");
		}else{
		holder.titleView.setText(Html.fromHtml("获得返利"+"<font color='#f10553'>"+currentOrder.getRebate()+"钱宝币"+"</font>"));
		}
		// Throws StringIndexOutOfBoundsException when the creation time has fewer than ten
		// characters.
		holder.timeView.setText(currentOrder.getCreateTime().substring(0,10));
		return convertView;
	}
}

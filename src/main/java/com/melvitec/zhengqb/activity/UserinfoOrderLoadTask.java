/*
 * Fetches one page of the user's orders and appends it to UserinfoOrderActivity's list. The page
 * number, page size and keyword are read from the activity. Setting the activity's pageNo to 0
 * tells UserinfoOrderScrollListener to stop asking for more. A "loadmore" run keeps the list on
 * screen, while any other mode, such as "first", hides it behind the progress bar until the page
 * arrives.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import com.melvitec.zhengqb.api.OrderQuery;
import com.melvitec.zhengqb.model.MyOrder;
import com.melvitec.zhengqb.utils.ResponseParser;

class UserinfoOrderLoadTask extends AsyncTask<Integer, Void, String> {
	
	final UserinfoOrderActivity activity;
	
    public UserinfoOrderLoadTask(UserinfoOrderActivity activity, Context context, String loadMode) {
    	this.activity = activity;
		this.context = context;
		this.loadMode = loadMode;
	}
    
	private Context context;
	private String loadMode;
	
	protected String loadOrders(Integer... params) {
		OrderQuery orderQuery = new OrderQuery(context);
		String json = orderQuery.queryOrders(activity.pageNo, activity.pageSize, activity.keywordView.getText().toString());
		return json;
	}
	
	protected void showOrders(String result) {
		List<?> orderList = ResponseParser.parseRebates("data", result);
		// A short page ends paging. With pageSize 10 and 7 orders returned, the footer is removed,
		// a no-more-data toast shows and pageNo becomes 0, and the 7 orders are still appended
		// below.
		if (orderList == null || orderList.size() == 0 || orderList.size() < activity.pageSize) {
			 activity.listView.removeFooterView(activity.footerView);
			 Toast.makeText(activity.getApplicationContext(), "没有更多的数据了！", Toast.LENGTH_SHORT).show();
			 activity.pageNo = 0;
		}
		
		for (int i=0; orderList != null && i < orderList.size(); i++) {
			MyOrder myOrder = (MyOrder)orderList.get(i);
			activity.orders.add(myOrder);
		}
		
		activity.adapter.notifyDataSetChanged();
		if (!loadMode.equals("loadmore")) {
			activity.listView.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onPreExecute() {
		if (!loadMode.equals("loadmore")) {
			activity.listView.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected String doInBackground(Integer... params) {
		return loadOrders(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		showOrders(result);
	}

}

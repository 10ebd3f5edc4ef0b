/*
 * Fetches the ad list page given by activity.pageNo and appends the parsed apps to activity.items.
 * It also handles the footer, the end-of-data toast and the swap between the progress view and the
 * list.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.melvitec.zhengqb.api.AdListClient;
import com.melvitec.zhengqb.model.AppInfo;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.ResponseParser;

import java.util.List;

/**
 * Loads one page of ad apps into activity.items. Only kind "0" affects the loading view.
 */
class ListLoadTask extends AsyncTask<Integer, Void, String> {
	final BauTongAppActivity activity;
	private String loadType, kind;
	private Context context;

	public ListLoadTask(BauTongAppActivity activity, Context context, String loadType, String kind) {
		this.activity = activity;
		this.context = context;
		this.loadType = loadType;
		this.kind = kind;
	}

	@Override
	protected void onPreExecute() {

		// A "loadmore" call keeps the list visible, and only a first kind "0" load shows the
		// progress layout.
		if (this.kind.equals("0") && loadType.equals("loadmore") == false) {
			activity.bodyList.setVisibility(View.GONE);
			activity.progressLayout.setVisibility(View.VISIBLE);

		}

	}

	@Override
	protected String doInBackground(Integer... params) {
		AdListClient client = new AdListClient(activity);

		// pageNo is read on the background thread and sent as a decimal string.
		String result = client.fetchAdList (activity.pageNo+"");
		return result;
	}

	@Override
	protected void onPostExecute(String result) {

		List<AppInfo> items = null;
		items = ResponseParser.parseAdApps("list", result);

		// With pageSize 10, a reply of 4 items counts as the last page. The footer is removed and
		// pageNo becomes 0, and the 4 items are still added below.
		if (items == null || items.size() == 0 || items.size() < activity.pageSize) {

			activity.bodyList.removeFooterView(activity.footerView);
			Toast toast = Toast.makeText(activity.getApplicationContext(),
					"没有更多的数据了！", Toast.LENGTH_SHORT);
			toast.show();
			activity.pageNo = 0;
		}

		for (int i = 0; items != null && i < items.size(); i++) {
			AppInfo item = (AppInfo) items.get(i);
			NetworkUtils networkUtils = NetworkUtils.getInstance(context);
			networkUtils.isInstalled(item.getPackageName());
			activity.items.add(item);
		}
		
		activity.listAdapter.notifyDataSetChanged();
		// Any non-"loadmore" call shows the list again, whatever its kind.
		if (!loadType.equals("loadmore")) {
			activity.bodyList.setVisibility(View.VISIBLE);
			activity.progressLayout.setVisibility(View.GONE);
		}
	}

}

/*
 * Loads one page from ListClient for DownAppActivity and merges it into the activity's lists.
 * onPreExecute hides the list behind a progress view, doInBackground fetches the raw text, and
 * onPostExecute parses it into items for pageType "0" or taskItems for "1". It shares pageNo with
 * DownAppLoadMoreListener, and setting pageNo to 0 here stops further paging.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.melvitec.zhengqb.api.ListClient;
import com.melvitec.zhengqb.db.AppInstallChecker;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.utils.BadgeView;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.ResponseParser;

import java.util.List;

class AppListLoadTask extends AsyncTask {
	private Context context;
	private String loadType;

	private String pageType;
	final DownAppActivity activity;

	public AppListLoadTask(DownAppActivity activity, Context context,
			String loadType, String pageType) {
		super();
		this.activity = activity;
		this.context = context;
		this.loadType = loadType;
		this.pageType = pageType;
	}

	/**
	 * Callers pass an empty Integer array, which doInBackground's cast to Integer[] relies on.
	 */
	protected String fetchAppList(Integer... query) {

		ListClient api = new ListClient(context);
		return api.fetchList(pageType, activity.actType, activity.pageNo);
	}

	protected void showAppList(String response) {
		List<AppInfo2> list = null;

		// A list is parsed only when actType is "app" or "game"; any other value leaves it null.
		if (activity.actType.equals("app")) {
			list = ResponseParser.parseAppInfos("app", response);
		} else if (activity.actType.equals("game")) {
			list = ResponseParser.parseAppInfos("game", response);
		}
		if (pageType.equals("0")) {

			// The end check uses the page size before filtering. With pageSize 10, a page of 10
			// with 3 filtered out shows 7 and keeps paging, while a page of 7 removes the footer
			// and sets pageNo to 0.
			if (list == null || list.size() == 0
					|| list.size() < activity.pageSize) {
				activity.bodyList.removeFooterView(activity.footerView);
				Toast.makeText(activity.getApplicationContext(), "没有更多的数据了！",
						Toast.LENGTH_SHORT).show();
				activity.pageNo = 0;
			}

			for (int i = 0; list != null && i < list.size(); i++) {
				AppInfo2 ad = list.get(i);

				// Skips an offer whose package is already on the device when the flag "6" lookup
				// returns an empty string. It also skips any entry whose appType is not "app".
				if (NetworkUtils.getInstance(context).hasPackage(ad.getPackageName())
						&& "".equals(new AppInstallChecker(context).queryRecord(ad.getPackageName(), "6")))
					continue;
				if (!ad.getAppType().equals("app"))
					continue;

				activity.items.add(ad);
			}
			activity.appListAdapter.notifyDataSetChanged();

			// A load-more never hid the list, so only a first load undoes onPreExecute.
			if (!loadType.equals("loadmore")) {
				activity.bodyList.setVisibility(View.VISIBLE);
				activity.progressLayout.setVisibility(View.GONE);
			}

		}
		if (pageType.equals("1")) {

			for (int i = 0; i < list.size(); i++) {
				AppInfo2 ad = list.get(i);
				activity.taskItems.add(ad);
			}
			activity.taskAdapter.notifyDataSetChanged();
			// A new BadgeView on signTab is made on every load and shown with the count only when
			// the page is non-empty.
			activity.taskBadge = new BadgeView(activity, activity.signTab);
			if (list.size() != 0) {
				activity.taskBadge.setText(list.size() + "");
				activity.taskBadge.show();
			}

		}
		// An "ads" extra on the launch intent opens that offer after every page-0 load, load-more
		// pages included.
		if (pageType.equals("0") && activity.getIntent().hasExtra("ads")) {
			String appId = activity.getIntent().getStringExtra("ads");
			AppDetailTask appDetailTask = new AppDetailTask(activity, appId);
			appDetailTask.execute(new String[0]);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchAppList((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showAppList((String) result);
	}

	@Override
	protected void onPreExecute() {
		if (pageType.equals("0") && !loadType.equals("loadmore")) {
			activity.bodyList.setVisibility(View.GONE);
			activity.progressLayout.setVisibility(View.VISIBLE);
		}
	}

}

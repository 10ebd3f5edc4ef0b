/*
 * Loads one page from ListClient for the kind given to the constructor and merges the parsed
 * result into the shared lists and views of ViewPagerActivity. Kind "0" fills the main app list:
 * on page 1 it also rebuilds the banner views and their dots, and on a first load it swaps the
 * loading view for the content. Kind "1" fills the recommend list and sets a count badge, and kind
 * "2" fills the notice list. The network call runs in doInBackground, and every view and list
 * change happens in onPostExecute on the UI thread. The page number is read from the activity, so
 * callers set activity.page before execute.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.api.ListClient;
import com.melvitec.zhengqb.bitmap.display.CoinExchangeDialog;
import com.melvitec.zhengqb.db.AppInstallChecker;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.model.NoticeItem;
import com.melvitec.zhengqb.utils.BadgeView;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.ResponseParser;

import java.util.List;

/**
 * loadType "loadmore" marks a scroll-triggered page. Any other value counts as a first load, which
 * hides the content while loading and later checks the launch extras.
 */
class AdsLoadTask3 extends AsyncTask<Integer, Void, String> {
	final ViewPagerActivity activity;
	private String loadType, kind;
	private Context context;

	public AdsLoadTask3(ViewPagerActivity activity, Context context, String loadType, String kind) {
		this.activity = activity;
		this.context = context;
		this.loadType = loadType;
		this.kind = kind;
	}

	@Override
	protected void onPreExecute() {
		// Only a first kind "0" load hides the list behind the loading views; a load-more page
		// keeps the list visible while it fetches.
		if (this.kind.equals("0") && loadType.equals("loadmore") == false) {
			activity.contentLayout.setVisibility(View.GONE);
			activity.appListView.setVisibility (View.GONE);
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.loadingView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected String doInBackground(Integer... params) {
		ListClient client = new ListClient(context);
		// activity.page is read here on the background thread, so the page number is the value set
		// before execute was called.
		String result = client.fetchList(kind, "",activity.page);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// Kind "2" replies are parsed as surveys and cast to NoticeItem below; every other kind is
		// parsed as AppInfo2.
		List items = null;
		if (kind.equals("2")) {
			items = ResponseParser.parseSurveys("ads", result);
		}
		else{
			  items = ResponseParser.parseAppInfos("ads", result);
		}

		
		if (this.kind.equals("0")) {
			
			// Page 1 is a fresh start, so the old banner and dot views are cleared first.
			// Otherwise each reload would add a second set.
			if(activity.page==1){
				activity.bannerViews.clear();
				activity.dotViews.clear();
				activity.dotLayout.removeAllViews();
				// Each banner gets one ImageView and one dot, added in the same order as banners.
				// Index i of bannerViews, dotViews and banners therefore refers to the same
				// banner.
				activity.banners = ResponseParser.parseImageItems("banners", result);
				if (activity.banners != null) {
					for (int i = 0; i < activity.banners.size(); i++) {
						ImageView imageView = new ImageView(activity);
						imageView
								.setLayoutParams(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.FILL_PARENT,
										LinearLayout.LayoutParams.FILL_PARENT));
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);

						
						View dui = new View(activity);
						// Each dot is a 14 by 14 view with 3 on the left and right. Five banners
						// take 5 × (14 + 6) = 100 units across dotLayout.
						LinearLayout.LayoutParams	params = new LinearLayout.LayoutParams(14, 14);
						params.setMargins(3, 0, 3, 0);
						dui.setLayoutParams(params);
						dui.setBackgroundResource(R.drawable.zqb_dot_normal);
						activity.dotLayout.addView(dui);
						activity.dotViews.add((View)dui);
						
						activity.bannerViews.add((View) imageView);
					}
					activity.bannerController.notifyDataSetChanged();
				}
			}
			
			
			// A short page means the end of the data. With pageSize 10, a reply of 7 items removes
			// the footer, shows the toast and sets page to 0, and the 7 items are still appended
			// below.
			if (items == null || items.size() == 0 || items.size() < activity.pageSize) {
				
				
				activity.appListView.removeFooterView(activity.footerView);
				Toast toast = Toast.makeText(activity.getApplicationContext(),
						"没有更多的数据了！", Toast.LENGTH_SHORT);
				toast.show();
				// Page 0 is the value LoadMoreScrollListener checks to stop requesting more pages.
				activity.page = 0;
			}
			
			// 跳过已安装但没有记录的应用
			for (int i = 0; items != null && i < items.size(); i++) {
				AppInfo2 item = (AppInfo2) items.get(i);
				NetworkUtils networkUtils = NetworkUtils.getInstance(context);
				// A package that is not installed is always added; only installed packages reach
				// the record lookup.
				if (networkUtils.isInstalled(item.getPackageName())) {
					AppInstallChecker appinstallchecker=new AppInstallChecker(context);
		
					if ( "".equals(appinstallchecker.queryRecord(item.getPackageName(), "6")) ){
						continue;
					}
				}
				// appList is reached through the class, so it is a static list shared with the
				// adapter refreshed next.
				ViewPagerActivity.appList.add(item);
			}
			
			
			activity.adapter.notifyDataSetChanged();
			if (!loadType.equals("loadmore")) {
				activity.contentLayout.setVisibility(View.VISIBLE);
				activity.appListView.setVisibility (View.VISIBLE);
				activity.loadingLayout.setVisibility(View.GONE);
				activity.loadingView.setVisibility(View.GONE);
			}
		}


		// Kind "1" appends every parsed item without the installed-package filter used for kind
		// "0".
		if (this.kind.equals("1")) {

			for (int i = 0; items != null && i < items.size(); i++) {
				AppInfo2 item = (AppInfo2) items.get(i);
				activity.recommendList.add(item);
			}
			activity.recommendAdapter.notifyDataSetChanged();

			// A new BadgeView is created on each kind "1" load. Its text and show call happen only
			// when items exist, so a reply of 3 items shows "3" and an empty reply shows nothing.
			activity.badge = new BadgeView(activity, activity.badgeAnchor);
			if (items != null && items.size() != 0) {
				activity.badge.setText("" + items.size());
			
				activity.badge.show();

			}
		}

		
		// The casts to NoticeItem rely on the parseSurveys branch chosen above for kind "2".
		if (this.kind.equals("2")) {
			for (int i = 0; items != null && i < items.size(); i++) {
				NoticeItem item = (NoticeItem) items.get(i);
				activity.noticeList.add(item);
			}
			activity.noticeAdapter.notifyDataSetChanged();
		}

	
		// These extras are checked after the first kind "0" load only, so a load-more page does not
		// start their task or dialog again.
		if (this.kind.equals("0") && !loadType.equals("loadmore") && activity.getIntent().hasExtra("ads")) {
			String adid = activity.getIntent().getStringExtra("ads");
			new ViewPagerDownloadTask(activity, adid, "").execute(new String[0]);
		}

		// The ads path passes the ad id with an empty second argument, while this path passes
		// appid and billid. If both extras are present, two download tasks start.
		if (this.kind.equals("0") && !loadType.equals("loadmore") && activity.getIntent().hasExtra("billid")) {
			String billid = activity.getIntent().getStringExtra("billid");
			String appid = activity.getIntent().getStringExtra("appid");
			new ViewPagerDownloadTask(activity, appid, billid).execute(new String[0]);
			
		}

		// The gift amount string is passed unchanged to CoinExchangeDialog together with the "ok"
		// argument.
		if (this.kind.equals("0") && !loadType.equals("loadmore") && activity.getIntent().hasExtra("giftmoney")) {

			String money = activity.getIntent().getStringExtra("giftmoney");
			CoinExchangeDialog dialog = new CoinExchangeDialog(activity,
					R.style.giftDialogstyle, R.layout.zqb_gift_money, "ok", money);
			dialog.show();
		}
	}

}

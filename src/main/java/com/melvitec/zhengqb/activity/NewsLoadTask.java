/*
 * Loads an announcement in the background for MoreNewsActivity. onPreExecute hides the content and
 * refresh button behind a progress view. doInBackground asks AnnouncementFetcher for a map, and
 * onPostExecute copies the title, text and date entries into their views before restoring the
 * layout.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.melvitec.zhengqb.api.AnnouncementFetcher;

import java.util.HashMap;

class NewsLoadTask extends AsyncTask {

    final MoreNewsActivity activity;
    private Context context;

    public NewsLoadTask(MoreNewsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    protected HashMap loadNews(Integer... params) {
        AnnouncementFetcher fetcher = new AnnouncementFetcher(activity);

        // The Integer arguments from execute are not used; fetchAnnouncement is always called with
        // 1.
        return fetcher.fetchAnnouncement(1);
    }

    protected void showNews(HashMap result) {
        // Each view is set only if its key is present, so a missing key leaves that view's earlier
        // text in place.
        if (result.containsKey("annTitle")) {
            String text = (String) result.get("annTitle");
            activity.titleView.setText(text);
        }

        if (result.containsKey("annText")) {
            String content = (String) result.get("annText");
            activity.contentView.setText(content);
        }

        if (result.containsKey("annDate")) {
            String date = (String) result.get("annDate");
            activity.dateView.setText(date);
        }

        // These four calls undo onPreExecute and bring the refresh button back so
        // NewsRefreshClickListener can start another load.
        activity.progressBar.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.GONE);
        activity.refreshButton.setVisibility(View.VISIBLE);
        activity.contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadNews((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showNews((HashMap) result);
    }

    @Override
    protected void onPreExecute() {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressLayout.setVisibility(View.VISIBLE);
        activity.refreshButton.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.GONE);
    }
}

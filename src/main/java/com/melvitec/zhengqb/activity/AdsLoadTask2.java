/*
 * Loads ad entries for ShareActivity off the main thread. onPreExecute hides the activity's
 * listView and shows its progressBar. doInBackground sends the category's app id and package name
 * through AppBindingChecker and returns the reply string. onPostExecute parses that reply, appends
 * each entry to the activity's shared items list, refreshes the adapter and swaps the two views
 * back.
 */
package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;
import android.view.View;

import com.melvitec.zhengqb.api.AppBindingChecker;
import com.melvitec.zhengqb.model.AdItem;
import com.melvitec.zhengqb.utils.ResponseParser;

import java.util.List;

class AdsLoadTask2 extends AsyncTask
{
    final ShareActivity activity;

    AdsLoadTask2(ShareActivity activity)
    {
        this.activity = activity;
    }

    protected String fetchAds(String[] params)
    {
        return new AppBindingChecker(this.activity).checkAppBinding(this.activity.category.getAppId(), this.activity.category.getPkgName());
    }

    protected void showAds(String result)
    {
        List ads = ResponseParser.parseRunRecords("", "ads", result);
        // The loop has no condition of its own and leaves only through the return, so an empty
        // parse result goes straight to refreshing the adapter and restoring the list.
        for (int i = 0; ; i++)
        {
            if (i >= ads.size())
            {
                this.activity.adapter.notifyDataSetChanged();
                // This reverses what onPreExecute set.
                this.activity.listView.setVisibility(View.VISIBLE);
                this.activity.progressBar.setVisibility(View.GONE);
                return;
            }
            AdItem item = (AdItem)ads.get(i);
            // Entries are appended to whatever items already holds, so running the task twice adds
            // the same ads twice.
            this.activity.items.add(item);
        }
    }

    protected Object doInBackground(Object[] params)
    {
        return fetchAds((String[])params);
    }

    protected void onPostExecute(Object result)
    {
        showAds((String)result);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        this.activity.listView.setVisibility(View.GONE);
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }
}

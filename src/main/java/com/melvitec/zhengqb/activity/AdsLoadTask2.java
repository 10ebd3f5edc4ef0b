package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;

import com.melvitec.zhengqb.api.AppBindingChecker;
import com.melvitec.zhengqb.model.AdItem;
import com.melvitec.zhengqb.utils.ResponseParser;

import java.util.List;

/**
 * Loads ad entries for ShareActivity and shows them in its list.
 */
class AdsLoadTask2 extends AsyncTask
{
    final ShareActivity activity;

    AdsLoadTask2(ShareActivity paramShareActivity)
    {
        this.activity = paramShareActivity;
    }

    /**
     * Runs off the UI thread; the execute() arguments are ignored and the user id and token come
     * from activity.category.
     */
    protected String fetchAds(String[] paramArrayOfString)
    {
        AppBindingChecker localAppBindingChecker = new AppBindingChecker(this.activity);
        return localAppBindingChecker.checkAppBinding(this.activity.category.getAppId(), this.activity.category.getPkgName());
    }

    /**
     * Appends the parsed entries to activity.items without clearing it first, so running this
     * again adds the entries a second time.
     */
    protected void showAds(String paramString)
    {
        List localList = ResponseParser.parseRunRecords("", "ads", paramString);
        // The loop ends only through the index check below, which refreshes the adapter once after
        // every entry has been added.
        for (int i = 0; ; i++)
        {
            if (i >= localList.size())
            {
                this.activity.adapter.notifyDataSetChanged();
                // 0 is VISIBLE and 8 is GONE, which reverses what onPreExecute set.
                this.activity.listView.setVisibility(0);
                this.activity.progressBar.setVisibility(8);
                return;
            }
            AdItem localAdItem = (AdItem)localList.get(i);
            this.activity.items.add(localAdItem);
        }
    }

    protected Object doInBackground(Object[] paramArrayOfObject)
    {
        return fetchAds((String[])paramArrayOfObject);
    }

    protected void onPostExecute(Object paramObject)
    {
        showAds((String)paramObject);
    }

    /**
     * Hides the list (GONE) and shows the progress bar (VISIBLE) until showAds runs.
     */
    protected void onPreExecute()
    {
        super.onPreExecute();
        this.activity.listView.setVisibility(8);
        this.activity.progressBar.setVisibility(0);
    }
}

/*
 * Loads the about text off the main thread and shows it in MoreAboutActivity. doInBackground
 * fetches the content through AboutService. onPostExecute then runs on the UI thread and renders
 * that content as HTML into aboutText.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;

import com.melvitec.zhengqb.api.AboutService;

class AboutLoadTask extends AsyncTask {

    final MoreAboutActivity activity;
    private Context context;

    public AboutLoadTask(MoreAboutActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    protected String fetchAbout(String... params) {
        return new AboutService(context).fetchContent();
    }

    protected void showAbout(String result) {
        // Html.fromHtml turns markup in the fetched string into styled text instead of showing the
        // tags.
        activity.aboutText.setText(Html.fromHtml(result));
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast needs execute to be given a String array, such as new String[0]; the values
        // themselves are not read.
        return fetchAbout((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showAbout((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}

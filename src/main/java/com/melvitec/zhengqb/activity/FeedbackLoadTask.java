/*
 * Loads text in the background for MoreFeedbackActivity using the same AboutService fetch as the
 * about screen. onPostExecute then renders that text as HTML into contentView on the UI thread.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;

import com.melvitec.zhengqb.api.AboutService;

class FeedbackLoadTask extends AsyncTask {

    final MoreFeedbackActivity activity;
    private Context context;

    public FeedbackLoadTask(MoreFeedbackActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    protected String fetchFeedback(String... params) {
        return new AboutService(context).fetchContent();
    }

    protected void showFeedback(String result) {
        // Html.fromHtml converts markup in the fetched string into styled text for display.
        activity.contentView.setText(Html.fromHtml(result));
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast needs execute to be given a String array, such as new String[0]; the values are
        // not read.
        return fetchFeedback((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showFeedback((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}

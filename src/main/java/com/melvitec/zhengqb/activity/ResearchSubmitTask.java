/*
 * onPreExecute stores the progress dialog on the activity, and doInBackground sends params[0]
 * along with the activity.category fields. showSubmitResult then dismisses that dialog before
 * choosing which toast to show.
 */
package com.melvitec.zhengqb.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Submits the entered number with the survey's id, title and points behind a modal progress
 * dialog.
 */
class ResearchSubmitTask extends AsyncTask {
    final ResearchActivity activity;

    ResearchSubmitTask(ResearchActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")

    protected String requestSubmit(String... params) {
        // Only the first parameter is used, so an empty array throws here.
        String asin = params[0];
        com.melvitec.zhengqb.api.PointsExchangeRequest request = new com.melvitec.zhengqb.api.PointsExchangeRequest(activity);
        String result = request.exchangePoints(asin,activity.category.getSurveyId(),activity.category.getTitle(),activity.category.getPoints());
        return result;
    }

    @SuppressWarnings("unchecked")

    protected void showSubmitResult(String result) {
        activity.progressDialog.dismiss();
        // Only the exact reply "success" counts as sent; any other string shows the failure toast.
        if (result.equals("success")) {
            Toast.makeText(activity, "发送成功!",
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "发送失败，请检查网络!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object doInBackground(Object[] params) {
        return requestSubmit((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showSubmitResult((String) result);

    }

    @Override
    protected void onPreExecute() {
        // The dialog is indeterminate and not cancelable, so the user cannot close it. Only the
        // dismiss in showSubmitResult closes it.
        activity.progressDialog = ProgressDialog.show(activity, null, "正在发送...", true, false);
    }
}

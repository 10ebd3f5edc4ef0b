/*
 * Submits one bet in the background and reports the outcome on LotteryActivity. onPreExecute shows
 * a progress dialog, and doInBackground sends the stored fields and the bet id through BetRequest.
 * onPostExecute dismisses the dialog and, on success, copies the returned balance and free-bet
 * count into activity.bet before setting activity.freeBets. The task shares
 * activity.progressDialog, activity.bet and activity.freeBets with LotteryActivity.
 */
package com.melvitec.zhengqb.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.melvitec.zhengqb.api.BetRequest;

import java.util.HashMap;

class BetSubmitTask extends AsyncTask {

    final LotteryActivity activity;
    private String redBalls;
    private String blueBalls;
    private int betCount;
    private int multiple;
    private String sessionKey;

    public BetSubmitTask(LotteryActivity activity, String redBalls, String blueBalls, int betCount, int multiple, String sessionKey) {
        this.activity = activity;
        this.redBalls = redBalls;
        this.blueBalls = blueBalls;
        this.betCount = betCount;
        this.multiple = multiple;
        this.sessionKey = sessionKey;
    }

    protected HashMap requestBet(String... params) {
        BetRequest request = new BetRequest(activity);

        return request.placeBet(redBalls, blueBalls, betCount, multiple, sessionKey, activity.bet.getBetId());
    }

    protected void handleBetResult(HashMap result) {
        activity.progressDialog.dismiss();

        // Success needs a "status" entry equal to the string "200". A missing key or any other
        // value shows the failure toast and leaves bet untouched.
        if (result.containsKey("status") && result.get("status").equals("200")) {
            if (result.containsKey("balance")) {
                // The values arrive as strings, so a non-numeric balance or free count throws
                // NumberFormatException here.
                activity.bet.setBalance(Double.parseDouble((String) result.get("balance")));
            }

            if (result.containsKey("free")) {
                activity.bet.setFreeCount(Integer.parseInt((String) result.get("free")));
            }

            // BetClickListener subtracts freeBets from the combination count when it prices the
            // next bet.
            if (activity.bet.getFreeStatus() == 1) {
                activity.freeBets = 1;
            } else {
                activity.freeBets = 0;
            }

            Toast.makeText(activity, "投注成功!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "投注失败，请检查网络!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestBet((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleBetResult((HashMap) result);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is indeterminate and not cancelable, so it stays up until handleBetResult
        // dismisses it.
        activity.progressDialog = ProgressDialog.show(activity, null, "正在投注...", true, false);
    }
}

/*
 * Fetches the current bet information for MoreLotteryActivity in the background and sets the buy
 * button from the result. The button shows loading text until onPostExecute runs.
 */
package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;

import com.melvitec.zhengqb.api.BetInfoClient;
import com.melvitec.zhengqb.model.BetInfo;

class LotteryInfoLoadTask extends AsyncTask {

    final MoreLotteryActivity activity;

    LotteryInfoLoadTask(MoreLotteryActivity activity) {
        this.activity = activity;
    }

    protected BetInfo fetchLottery(String... params) {
        BetInfoClient client = new BetInfoClient(activity);

        return client.fetchBetInfo();
    }

    protected void showLottery(BetInfo result) {
        // The result is stored even when it is null, so later readers of activity.bet may see
        // null.
        activity.bet = result;

        // Only a non-null result with status "Y" attaches the activity as the button's click
        // listener. Otherwise only the button's text changes, and no listener is set here.
        if (result != null && result.getStatus().equals("Y")) {
            activity.buyButton.setText("进入抽奖");
            activity.buyButton.setOnClickListener(activity);
        } else {
            activity.buyButton.setText("停止投注");
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchLottery((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showLottery((BetInfo) result);
    }

    @Override
    protected void onPreExecute() {
        activity.buyButton.setText("正在加载...");
    }
}

/*
 * Handles the bet confirmation button: it starts a BetSubmitTask with the current selection and
 * then closes the confirmation dialog.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class BetClickListener implements View.OnClickListener {

    final LotteryActivity activity;

    BetClickListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both number strings lose their first character. The fifth argument is (combinations −
        // free bets) × bet price; for example, 6 combinations, 1 free bet and price 2 give 10.
        new BetSubmitTask(activity, activity.redNumberText.substring(1),
                activity.blueNumberText.substring(1), activity.countCombinations(),
                (activity.countCombinations() - activity.freeBets) * activity.bet.getBetPrice(),
                activity.bet.getStep()).execute(new String[0]);

        activity.confirmDialog.cancel();
    }
}

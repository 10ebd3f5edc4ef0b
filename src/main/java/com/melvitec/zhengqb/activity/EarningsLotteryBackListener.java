/*
 * Closes the lottery earnings screen by finishing its activity when the attached view is clicked.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class EarningsLotteryBackListener
    implements android.view.View.OnClickListener
{
    final EarningsLotteryActivity activity;

    EarningsLotteryBackListener(EarningsLotteryActivity earningsLottery)
    {
        activity = earningsLottery;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}

/*
 * Toggles red balls through the ItemClickCallback interface. On action-up at position p, ball p+1
 * is added to or removed from activity.redSelected. The cell switches between the red and default
 * backgrounds, and updateNotice() runs afterwards.
 */
package com.melvitec.zhengqb.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.bitmap.display.ItemClickCallback;

class LotteryBallToggleListener implements ItemClickCallback {

    final LotteryActivity activity;

    LotteryBallToggleListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionUp(View view, int position) {
        // Positions are zero-based, so position 0 is ball 1.
        if (!activity.redSelected.contains(position + 1)) {
            view.setBackgroundResource(R.drawable.id_redball);
            ((TextView) view).setTextColor(Color.parseColor("#FFFFFF"));

            activity.redSelected.add(position + 1);
        } else {
            view.setBackgroundResource(R.drawable.id_defalut_ball);
            ((TextView) view).setTextColor(Color.parseColor("#990000"));

            // The Integer cast removes the ball number by value, not the element at that index.
            activity.redSelected.remove((Integer) (position + 1));
        }

        activity.updateNotice();
    }
}

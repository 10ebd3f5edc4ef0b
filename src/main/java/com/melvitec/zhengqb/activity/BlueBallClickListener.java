/*
 * Toggles a blue ball in the lottery grid on each tap. Grid position p stands for ball p+1, which
 * is added to or removed from activity.blueSelected. The cell's background and text colour change
 * to match, and activity.updateNotice() runs afterwards.
 */
package com.melvitec.zhengqb.activity;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;

class BlueBallClickListener implements AdapterView.OnItemClickListener {

    final LotteryActivity activity;

    BlueBallClickListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Positions are zero-based, so position 0 is ball 1.
        if (!activity.blueSelected.contains(position + 1)) {
            view.setBackgroundResource(R.drawable.id_blueball);
            ((TextView) view).setTextColor(Color.parseColor("#FFFFFF"));

            // Only selecting plays the shake animation; deselecting just restores the default
            // look.
            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.ia_ball_shake));

            activity.blueSelected.add(position + 1);
        } else {
            view.setBackgroundResource(R.drawable.id_defalut_ball);
            ((TextView) view).setTextColor(Color.parseColor("#000099"));

            // The Integer cast removes the ball number by value; with position 4, it removes 5
            // rather than the element at index 5.
            activity.blueSelected.remove((Integer) (position + 1));
        }

        activity.updateNotice();
    }
}

/*
 * Connects ShakeDetector's shake callback to LotteryActivity.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;

import com.melvitec.zhengqb.utils.ShakeDetector;

/**
 * Runs a random pick in the lottery activity each time the device is shaken.
 */
class LotteryShakeListener extends ShakeDetector {

    final LotteryActivity activity;

    LotteryShakeListener(LotteryActivity activity, Context context) {
        // The context goes to ShakeDetector; the activity is used only as the target of the
        // callback.
        super(context);

        this.activity = activity;
    }

    @Override
    public void onShake() {
        // Every detected shake replaces the selection with a fresh pick.
        activity.randomPick();
    }
}

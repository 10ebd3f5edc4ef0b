/*
 * Keeps the four tab icons in step with the selected tab. activity.makeMoneyTitle holds the id of
 * the previously selected tab. On each change, that tab's icon returns to its normal image, the
 * new tab's icon takes its focus image, and the new id is stored. Tab ids are matched by their
 * exact title strings, and each id maps to one tab view field.
 */
package com.melvitec.zhengqb.activity;

import android.widget.ImageView;
import android.widget.TabHost;

import com.melvitec.zhengqb.R;

class MainTabChangeListener implements TabHost.OnTabChangeListener {

    final MainActivity activity;

    MainTabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        // The old tab is reset first. If makeMoneyTitle matches none of the four ids, no icon is
        // reset; the second id uses transactionTab, not a field named after it.
        if (activity.makeMoneyTitle.equals("挣钱中心")) {
            ((ImageView) activity.makeMoneyTab.findViewById(R.id.zqb_img_indicator))
                    .setImageResource(R.drawable.zqb_center_normal);
        } else if (activity.makeMoneyTitle.equals("用户中心")) {
            ((ImageView) activity.transactionTab.findViewById(R.id.zqb_img_indicator))
                    .setImageResource(R.drawable.zqb_personal_normal);
        } else if (activity.makeMoneyTitle.equals("兑换中心")) {
            ((ImageView) activity.exchangeTab.findViewById(R.id.zqb_img_indicator))
                    .setImageResource(R.drawable.zqb_exchange_normal);
        } else if (activity.makeMoneyTitle.equals("系统设置")) {
            ((ImageView) activity.moreTab.findViewById(R.id.zqb_img_indicator))
                    .setImageResource(R.drawable.zqb_more_normal);
        }

        // An unknown tabId focuses no icon but is still stored below.
        if (tabId.equals("挣钱中心")) {
            ((ImageView) activity.makeMoneyTab.findViewById(R.id.zqb_img_indicator))
                    .setImageResource(R.drawable.zqb_center_focus);
        } else if (tabId.equals("用户中心")) {
            ((ImageView) activity.transactionTab.findViewById(R.id.zqb_img_indicator))
                    .setImageResource(R.drawable.zqb_personal_focus);
        } else if (tabId.equals("兑换中心")) {
            ((ImageView) activity.exchangeTab.findViewById(R.id.zqb_img_indicator))
                    .setImageResource(R.drawable.zqb_exchange_focus);
        } else if (tabId.equals("系统设置")) {
            ((ImageView) activity.moreTab.findViewById(R.id.zqb_img_indicator))
                    .setImageResource(R.drawable.zqb_more_focus);
        }

        // The id is stored last so the next call knows which icon to reset. If tabId equals the
        // stored id, the same icon is reset and then focused again.
        activity.makeMoneyTitle = tabId;
    }
}

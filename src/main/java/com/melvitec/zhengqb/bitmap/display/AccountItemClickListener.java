/*
 * Opens the detail screen for a tapped account row. The row's tag carries the AccountInfo that
 * UserInfoListView attached, and the tag's type code picks which activity starts through the list
 * view's context. Task rows work differently: they pass the "task" category found in
 * ViewPagerActivity.categoryList.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.content.Intent;
import android.view.View;

import com.melvitec.zhengqb.activity.EarningsDiscountActivity;
import com.melvitec.zhengqb.activity.EarningsGiftActivity;
import com.melvitec.zhengqb.activity.EarningsInviteActivity;
import com.melvitec.zhengqb.activity.EarningsIstallActivity;
import com.melvitec.zhengqb.activity.EarningsLotteryActivity;
import com.melvitec.zhengqb.activity.EarningsSignActivity;
import com.melvitec.zhengqb.activity.EarningsTaskActivity;
import com.melvitec.zhengqb.activity.ViewPagerActivity;
import com.melvitec.zhengqb.model.AccountInfo;
import com.melvitec.zhengqb.model.AppInfo2;

class AccountItemClickListener implements View.OnClickListener {
    /**
     * Only its context is used here, to build intents and start activities, so bindItems must have
     * run before any tap.
     */
    final UserInfoListView listView;

    AccountItemClickListener(UserInfoListView listView) {
      this.listView = listView;
    }

    @Override
    public void onClick(View v) {
      Intent intent = null;
      // The tag comes from UserInfoListView. A row without it leaves accInfo null and the next
      // line throws. getType() must also be non-null, since equals is called on it.
      AccountInfo accInfo = (AccountInfo) v.getTag();
      // The type codes all differ, so at most one of these independent checks matches, and an
      // unknown type starts nothing. Each matching branch passes the whole AccountInfo under the
      // "accInfo" extra.
      if (accInfo.getType().equals("testP")) {
        intent = new Intent(listView.context, EarningsIstallActivity.class);
        intent.putExtra("accInfo", accInfo);
        listView.context.startActivity(intent);
      }
      if (accInfo.getType().equals("ebuyP")) {
        intent = new Intent(listView.context, EarningsDiscountActivity.class);
        intent.putExtra("accInfo", accInfo);
        listView.context.startActivity(intent);
      }
      if (accInfo.getType().equals("giftP")) {
        intent = new Intent(listView.context, EarningsGiftActivity.class);
        intent.putExtra("accInfo", accInfo);
        listView.context.startActivity(intent);
      }
      if (accInfo.getType().equals("inviteP")) {
        intent = new Intent(listView.context, EarningsInviteActivity.class);
        intent.putExtra("accInfo", accInfo);
        listView.context.startActivity(intent);
      }
      if (accInfo.getType().equals("drawP")) {
        intent = new Intent(listView.context, EarningsLotteryActivity.class);
        intent.putExtra("accInfo", accInfo);
        listView.context.startActivity(intent);
      }
      if (accInfo.getType().equals("signP")) {
        intent = new Intent(listView.context, EarningsSignActivity.class);
        intent.putExtra("accInfo", accInfo);
        listView.context.startActivity(intent);
      }
      // Searches the shared category list for the first entry with code "task" and starts the task
      // screen with it under "cate". If no entry matches, no activity starts. The cast assumes
      // every element is an AppInfo2.
      if (accInfo.getType().equals("newTaskP")) {
        AppInfo2 cate = null;
        intent = new Intent(listView.context, EarningsTaskActivity.class);
        for (int j = 0; j < ViewPagerActivity.categoryList.size(); j++) {
          AppInfo2 taskcate = (AppInfo2) ViewPagerActivity.categoryList.get(j);
          if (taskcate.getCategoryCode().equals("task")) {
            cate = taskcate;
            intent.putExtra("cate", cate);
            listView.context.startActivity(intent);
            break;
          }
        }
      }
    }
  }

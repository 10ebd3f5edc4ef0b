/*
 * Builds a vertical list of account rows from AccountInfo items. bindItems stores the items and
 * the context used for launching screens, clears old rows, and inflates one row per item showing
 * icon, title and balance. Each row's clickable area carries its AccountInfo as a tag, which
 * AccountItemClickListener reads on tap.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.AccountInfo;
import com.melvitec.zhengqb.utils.ImageLoader;
import com.melvitec.zhengqb.utils.UrlConfig;

import java.util.List;

public class UserInfoListView extends LinearLayout {

  private List<AccountInfo> items;
  /**
   * Set by bindItems. AccountItemClickListener starts activities with it, so it is null until
   * then.
   */
  Context context;
  public ImageLoader imageLoader;
  public UserInfoListView(Context context) {
    super(context);
    setOrientation(LinearLayout.VERTICAL);
  }

  public UserInfoListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.setOrientation(LinearLayout.VERTICAL);
    this.removeAllViews();
  }

  /**
   * items must be non-null, and an empty list adds no rows.
   */
  private void setitem(boolean reset) {
    for (int i = 0; i < items.size(); i++) {
      final  AccountInfo accountInfo = items.get(i);
      View itemView = LayoutInflater.from(getContext()).inflate(
          R.layout.zqb_acount_list_title, null);
      RelativeLayout recommendBalanceLayout = (RelativeLayout) itemView
          .findViewById(R.id.zqb_userinfo_recommendbalance);

      TextView titleTextView = (TextView) itemView
          .findViewById(R.id.zqb_userinfo_tv_title);
      TextView balanceTextView = (TextView) itemView
          .findViewById(R.id.zqb_tv_recommendbalance);
      ImageView titleIconImageView = (ImageView) itemView
          .findViewById(R.id.zqb_titleicon);
      // The last row's divider loses its left margin and spans the full width. The cast requires
      // the divider's parent to be a LinearLayout.
      if (i == items.size() - 1) {
        View singleLineView = itemView
            .findViewById(R.id.zqb_single_line);
        LinearLayout.LayoutParams layoutParams = (LayoutParams) singleLineView
            .getLayoutParams();
        layoutParams.leftMargin = 0;
        singleLineView.setLayoutParams(layoutParams);
      }

      // The icon path is appended to the shared base URL, and the image loader fills the icon view
      // from it.
      imageLoader.display(UrlConfig.iconBaseUrl + accountInfo.getIconPath(), titleIconImageView);
      titleTextView.setText(accountInfo.getTitle());
      balanceTextView.setText("+" + accountInfo.getBalance());
      recommendBalanceLayout.setTag(accountInfo);
      recommendBalanceLayout.setOnClickListener(new AccountItemClickListener(this));
      // The rows were cleared in bindItems, so inserting at index i keeps list order.
      UserInfoListView.this.addView(itemView, i);

    }
  }

  public void bindItems(List<AccountInfo> items, Context context) {
    this.items = items;
    this.context = context;
    this.imageLoader= new ImageLoader(this.context);
    this.removeAllViews();
    setitem(true);
  }
}

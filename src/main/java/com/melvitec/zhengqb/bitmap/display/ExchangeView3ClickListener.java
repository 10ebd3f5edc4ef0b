/*
 * Reacts to a tap on an ExchangeListView3 item, taken as a BonusItem2 from the tapped view's tag.
 * A user lacking either an Alipay account or an Alipay name gets an ExchangeTipDialog. Otherwise a
 * quantity dialog opens, held in view.dialog, with confirm wired to ExchangeView3ConfirmListener
 * and cancel wired to ExchangeView3CancelListener.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.BalanceStore;
import com.melvitec.zhengqb.model.BonusItem2;
import com.melvitec.zhengqb.model.UserSession;

/**
 * 兑换点击事件执行部分
 */
class ExchangeView3ClickListener implements View.OnClickListener {
	final ExchangeListView3 view;

	ExchangeView3ClickListener(ExchangeListView3 view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// A type of "0" disables exchange. Remaining points are BalanceStore's
		// balance minus locked points, shared by all tabs.
		// For example, 100 - 30 = 70 rejects an item costing 80. This
		// check prices one unit only.
		BonusItem2 item = (BonusItem2) v.getTag();
		if (view.type.equals("0"))
			return;
		Float remainingBalance = BalanceStore.getBalance() - BalanceStore.getLockedBalance();
		// The item's points are used directly as a float, so fractional prices compare as they
		// are: 69.5 remaining rejects an item at 70.0.
		Float price = item.getPoints();

		if (remainingBalance < price) {
			Toast.makeText(view.context, "余额不足！", Toast.LENGTH_SHORT).show();
		} else {
			UserSession session = new UserSession(view.context);
			String alipayAccount = session.getAlipayAccount();
			String alipayName = session.getAlipayName();
			// Either value being empty is enough to show the tip keyed "exch003" instead of the
			// quantity dialog.
			if (alipayAccount.equals("") || alipayName.equals("")) {
				new ExchangeTipDialog(view.context,
						R.style.myDialogstyle,
						R.layout.custexchdialog, "exch003").show();
			} else {
				View dialogView = LayoutInflater.from(view.context).inflate(
						R.layout.zqb_dialog_exchange, null);

				// The dialog is stored on the view so the confirm and cancel listeners can close
				// it, and a later tap replaces the reference.
				view.dialog = new Dialog(view.context, R.style.MyDialog); // 创建自定义样式dialog

				view.dialog.show(); // 显示对话框
				view.dialog.getWindow().setContentView(dialogView);
				TextView title = (TextView) dialogView.findViewById(R.id.zqb_dl_title);
				TextView content = (TextView) dialogView.findViewById(R.id.zqb_dl_content);
				title.setText("请输入兑换数量");
				content.setVisibility(View.GONE);
				Button yesButton = (Button) dialogView.findViewById(R.id.zqb_btnTag);
				Button noButton = (Button) dialogView.findViewById(R.id.zqb_btnCancel);
				EditText shoppingNumberEditText = (EditText) dialogView
						.findViewById(R.id.zqb_shopping_order);

				yesButton.setOnClickListener(new ExchangeView3ConfirmListener(
								view,
								shoppingNumberEditText, item));
				noButton.setOnClickListener(new ExchangeView3CancelListener(this));
			}
		}
	}

}

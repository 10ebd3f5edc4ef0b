/*
 * Handles the confirm button of ExchangeListView1's quantity dialog. It validates the typed count,
 * checks the total price against the points held in BalanceStore, builds a request from the item's
 * fields and hands it to ExchangeView1BalanceTask, then closes the dialog.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melvitec.zhengqb.model.BalanceStore;
import com.melvitec.zhengqb.model.BonusItem;
import com.melvitec.zhengqb.utils.NetworkUtils;

import java.util.LinkedHashMap;

/**
 * 点击确定按钮后，提交兑换数据
 */
class ExchangeView1ConfirmListener implements View.OnClickListener {
	final ExchangeListView1 view;

	private EditText et;
	private BonusItem item;

	public ExchangeView1ConfirmListener(ExchangeListView1 view, EditText et,
			BonusItem bonusItem) {
		this.view = view;
		this.et = et;
		this.item = bonusItem;
	}

	@Override
	public void onClick(View v) {
		// An empty field is rejected here, and so is text that is no int once trimmed (such as a
		// number too large), with the same prompt for the quantity.
		if (et.getText() == null || et.getText().toString().equals("")) {
			Toast.makeText(view.context, "请先输入兑换数量！", Toast.LENGTH_SHORT)
					.show();
		} else {
			// With 100 - 30 = 70 remaining and an item at 20 points, a quantity of 3 (60) passes,
			// while 4 (80) only shows the not-enough toast.
			Float remainingBalance = BalanceStore.getBalance() - BalanceStore.getLockedBalance();
			int count;
			try {
				count = Integer
						.parseInt(et.getText().toString().trim());
			} catch (NumberFormatException e) {
				Toast.makeText(view.context, "请先输入兑换数量！", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			Float price = (float) (count * item.getPoints());

			if (remainingBalance < price) {
				Toast.makeText(view.context, "余额不足！", Toast.LENGTH_SHORT).show();
			} else {

				// LinkedHashMap keeps insertion order, so buildRequest receives the fields in this
				// order. exchCount is the raw text, not the trimmed count.
				LinkedHashMap values = new LinkedHashMap();
				values.put("bounsId", item.getId() + "");
				values.put("bonusName", item.getName());
				values.put("bonusPoints", item.getPoints() + "");
				values.put("exchCount", et.getText().toString());

				StringBuilder stringBuilder = new StringBuilder();

				NetworkUtils networkUtils = NetworkUtils.getInstance(view.context); // 获得api
																			// 请求工具实例
				stringBuilder.append(networkUtils.buildRequest("", values)).append(
						"\r\n");

				// The request goes to the task with a trailing CRLF. The dialog is cancelled right
				// after the task starts, without waiting for its result.
				new ExchangeView1BalanceTask(view, view.context,
						stringBuilder.toString()).execute(new String[0]);
				view.dialog.cancel();
			}

		}

	}
}

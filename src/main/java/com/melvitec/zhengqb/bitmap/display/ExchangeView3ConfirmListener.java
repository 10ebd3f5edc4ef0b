/*
 * Confirm step for ExchangeListView3. It prices the typed quantity against BalanceStore's
 * remaining points, builds the request from the BonusItem2 fields, starts ExchangeView3BalanceTask
 * with it and closes the dialog.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melvitec.zhengqb.model.BalanceStore;
import com.melvitec.zhengqb.model.BonusItem2;
import com.melvitec.zhengqb.utils.NetworkUtils;

import java.util.LinkedHashMap;

/**
 * 点击确定按钮后，提交兑换数据
 */
class ExchangeView3ConfirmListener implements View.OnClickListener {
	final ExchangeListView3 view;

	private EditText et;
	private BonusItem2 item;

	public ExchangeView3ConfirmListener(ExchangeListView3 view, EditText et,
										BonusItem2 bonusItem) {
		this.view = view;
		this.et = et;
		this.item = bonusItem;
	}

	@Override
	public void onClick(View v) {
		// An empty field is rejected, and so is text that is no int once trimmed (such as a number
		// too large), with the same prompt for the quantity.
		if (et.getText() == null || et.getText().toString().equals("")) {
			Toast.makeText(view.context, "请先输入兑换数量！", Toast.LENGTH_SHORT)
					.show();
		} else {
			Float remainingBalance = BalanceStore.getBalance() - BalanceStore.getLockedBalance();
      Float price;
			try {
				// Parsing and pricing happen in one expression, so text that is not an int leaves
				// price unset and returns early. A quantity of 3 at 12.5 points prices at 37.5.
				price = (float) (Integer
						.parseInt(et.getText().toString().trim()) * item.getPoints());
			} catch (NumberFormatException e) {
				Toast.makeText(view.context, "请先输入兑换数量！", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if (remainingBalance < price) {
				Toast.makeText(view.context, "余额不足！", Toast.LENGTH_SHORT).show();
			} else {

				LinkedHashMap values = new LinkedHashMap();
				values.put("bounsId", item.getId() + "");
				values.put("bonusName", item.getName());
				values.put("bonusPoints", item.getPoints() + "");
				// exchCount carries the raw text, not the trimmed number.
				values.put("exchCount", et.getText().toString());

				StringBuilder stringBuilder = new StringBuilder();

				NetworkUtils networkUtils = NetworkUtils.getInstance(view.context); // 获得api
																			// 请求工具实例
				stringBuilder.append(networkUtils.buildRequest("", values)).append(
						"\r\n");

				// The dialog is cancelled right after the task starts, without waiting for its
				// result.
				new ExchangeView3BalanceTask(view, view.context,
						stringBuilder.toString()).execute(new String[0]);
				view.dialog.cancel();
			}

		}

	}
}

/*
 * Runs one coin exchange off the UI thread. onPreExecute shows a non-cancelable progress dialog,
 * doInBackground calls ExchangeService for the dialog's account, and onPostExecute swaps the
 * dialog's panels by result code. The dialog must already be created, since its views are read
 * here.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.melvitec.zhengqb.api.ExchangeService;
import com.melvitec.zhengqb.model.ApiResult;

class CoinExchangeTask extends AsyncTask {

  final CoinExchangeDialog dialog;
  private Context context;

  public CoinExchangeTask(CoinExchangeDialog dialog, Context context) {
    super();
    this.dialog = dialog;
    this.context = context;
  }

  protected ApiResult doExchange(Integer... param) {
    ExchangeService taskService = new ExchangeService(context);
    return taskService.exchange(dialog.accountId);
  }

  protected void handleResult(ApiResult apiResult) {
    dialog.progressDialog.dismiss();
    // "200" shows the amount and the success panel, and "-201" shows the failure panel. Any other
    // code only closes the progress dialog. A null code throws.
    if (apiResult.getCode().equals("200")) {
      dialog.contentText.setText(apiResult.getAmount() + "钱宝币");
      dialog.successLayout.setVisibility(View.VISIBLE);
      dialog.exchangeLayout.setVisibility(View.GONE);
    } else if (apiResult.getCode().equals("-201")) {
      dialog.failLayout.setVisibility(View.VISIBLE);
      dialog.exchangeLayout.setVisibility(View.GONE);
    } else if (apiResult.getCode().equals("-202")) {
      dialog.progressDialog.cancel();
    }
  }

  @Override
  protected Object doInBackground(Object... params) {
    // The cast holds because the dialog executes with an Integer[]. Any other array type would
    // throw ClassCastException.
    return doExchange((Integer[]) params);
  }

  @Override
  protected void onPostExecute(Object result) {
    handleResult((ApiResult) result);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    dialog.progressDialog = ProgressDialog.show(context, null, "正在打开...", true, false);
  }


}

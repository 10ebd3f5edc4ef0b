/*
 * Sends the activity's chosen station, school and schedule off the UI thread through
 * TicketOrderRequest. It then hides the loading indicator and shows the returned string in a
 * MessageDialog.
 */
package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;

import com.melvitec.zhengqb.R;

class SeatReserveTask extends AsyncTask {
    final ReserveSeatActivity activity;


    SeatReserveTask(ReserveSeatActivity activity) {
        this.activity = activity;
    }

    protected String submitSeat(String... params) {
        com.melvitec.zhengqb.api.TicketOrderRequest request = new com.melvitec.zhengqb.api.TicketOrderRequest(activity);
        // All three selections are read when the background step runs, so they must be set before
        // execute is called.
        String result = request.requestTicket(activity.station,activity.school,activity.schedule);


        return result;
    }

    @SuppressWarnings("unchecked")

    protected void showSeatResult(String result) {
        activity.hideLoading();
        com.melvitec.zhengqb.bitmap.display.MessageDialog messageDialog = new com.melvitec.zhengqb.bitmap.display.MessageDialog(activity, R.style.myDialogstyle, R.layout.custommsg,result);
        messageDialog.show();
   }

    @SuppressWarnings("unchecked")

    @Override
    protected Object doInBackground(Object[] params) {
        return submitSeat((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showSeatResult((String) result);
    }

}

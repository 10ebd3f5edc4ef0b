/*
 * Loads one tab of the exchange screen. onPreExecute shows loadingView, and doInBackground fetches
 * the product detail for the tab type, stores any balance and lockp values in BalanceStore and
 * parses the "data" array into a list. onPostExecute hides loadingView, prints both balances and
 * passes the list to the exchange list for that type. BalanceStore is the state shared by the two
 * steps: the UI step reads what the background step wrote.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvitec.zhengqb.api.ProductTypeQuery;
import com.melvitec.zhengqb.model.BalanceStore;
import com.melvitec.zhengqb.utils.ResponseParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ExchMoreDataTask extends AsyncTask
{
    final ExchMoreActivity activity;

    public ExchMoreDataTask(ExchMoreActivity exchMore, Context context, String tabIndex, RelativeLayout loadingView)
    {
        activity = exchMore;

        this.context = context;

        this.type = tabIndex;

        this.loadingView = loadingView;
    }

    private Context context;
    private RelativeLayout loadingView;
    private String type;

    protected List loadData(String... params)
    {
        ProductTypeQuery productTypeQuery = new ProductTypeQuery(activity);
        String response = productTypeQuery.getProductDetail(type);
        try
        {
            JSONObject jsonobject = new JSONObject(response == null ? "" : response);
            // A missing or null key leaves the stored balance unchanged. A JSON parse failure, or
            // no reply at all (null), is only logged.
            if(!jsonobject.isNull("balance"))
            {
                // getString also returns a JSON number as text, so both "12.5" and 12.5 become the
                // float 12.5.
                BalanceStore.setBalance(Float.parseFloat(jsonobject.getString("balance")));
            }
            if(!jsonobject.isNull("lockp"))
            {
                BalanceStore.setLockedBalance(Float.parseFloat(jsonobject.getString("lockp")));
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }

        // The parse runs on the raw response even when the balance block failed, so ResponseParser
        // decides what the lists receive in that case.
        List list = ResponseParser.parseBonuses("data", response);
        return list;
    }

    protected void showData(List list)
    {
        // This calls AsyncTask's own onPostExecute, not the override in this class, so showData is
        // not entered again.
        super.onPostExecute(list);
        loadingView.setVisibility(View.GONE);
        // Float concatenation prints 12.5 as "12.5" and 3 as "3.0" before the suffix.
        activity.balanceView.setText(BalanceStore.getBalance() + "\u94B1\u5B9D\u5E01");
        activity.lockedBalanceView.setText(BalanceStore.getLockedBalance() + "\u94B1\u5B9D\u5E01");
        // Types "1" to "3" each feed their own list. Any other type updates only the balance
        // texts.
        switch (type){
            case "1":
                activity.exchangeList1.setData(list, context, type, BalanceStore.getBalance(), BalanceStore.getLockedBalance(), activity.balanceView, activity.lockedBalanceView);
                break;
            case "2":
                activity.exchangeList2.setData(list, context, type, BalanceStore.getBalance(), BalanceStore.getLockedBalance(), activity.balanceView, activity.lockedBalanceView);
                break;
            case "3":
                activity.exchangeList3.setData(list, context, type, BalanceStore.getBalance(),BalanceStore.getLockedBalance(), activity.balanceView, activity.lockedBalanceView);
                break;
        }
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return loadData((String[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showData((List)result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        loadingView.setVisibility(View.VISIBLE);
    }
}

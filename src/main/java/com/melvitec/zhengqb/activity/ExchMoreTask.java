/*
 * Loads a product tab of the exchange screen. Type "1" queries virtual products and type "2"
 * entity products. The reply's balance and lockp values are stored in BalanceStore, and its "obj"
 * array is parsed into goods. Before the query, onPreExecute shows loadingView. Afterwards, on the
 * UI thread, loadingView is hidden, both balances are printed and the list goes to exchangeList1
 * or exchangeList2.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvitec.zhengqb.api.EntityProductQuery;
import com.melvitec.zhengqb.api.VirtualProductQuery;
import com.melvitec.zhengqb.model.BalanceStore;
import com.melvitec.zhengqb.utils.ResponseParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ExchMoreTask extends AsyncTask
{
    final ExchMoreActivity activity;

    public ExchMoreTask(ExchMoreActivity exchMore, Context context, String tabIndex, RelativeLayout loadingView)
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
        String response="";
        // 49 and 50 are the String hash codes of "1" and "2". The equals check inside each case
        // rejects any other string with the same hash.
        switch (type.hashCode()){
            case 49:
                if(type.equals("1")){
                    VirtualProductQuery virtualProductQuery = new VirtualProductQuery(activity);
                    response= virtualProductQuery.getVirtualProducts(type);
                }
                break;
            case 50:
                if(type.equals("2")){
                    EntityProductQuery entityProductQuery = new EntityProductQuery(activity);
                    response=entityProductQuery.getEntityProducts(type);
                }

                break;

        }

        // Any other type leaves response empty, and a query with no reply returns null, read as empty: the
        // JSONObject constructor throws and the stored balances keep their previous values.
        try
        {
            JSONObject jsonobject = new JSONObject(response == null ? "" : response);
            if(!jsonobject.isNull("balance"))
            {
                // A value such as "8" is stored as 8.0 in BalanceStore, and showData reads it back
                // for the balance text.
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
        // This parse runs even when response is empty, so ResponseParser decides what an empty
        // reply yields.
        List list = ResponseParser.parseGoods("obj", response);
        return list;
    }

    protected void showData(List list)
    {
        // This invokes AsyncTask's default onPostExecute, not the override below, so showData is
        // not re-entered.
        super.onPostExecute(list);
        loadingView.setVisibility(View.GONE);
        activity.balanceView.setText(BalanceStore.getBalance() + "\u94B1\u5B9D\u5E01");
        activity.lockedBalanceView.setText(BalanceStore.getLockedBalance() + "\u94B1\u5B9D\u5E01");
        switch (type){
            case "1":
                activity.exchangeList1.setData(list, context, type, BalanceStore.getBalance(), BalanceStore.getLockedBalance(), activity.balanceView, activity.lockedBalanceView);
                break;
            case "2":
                activity.exchangeList2.setData(list, context, type, BalanceStore.getBalance(), BalanceStore.getLockedBalance(), activity.balanceView, activity.lockedBalanceView);
                break;
            case "3":
                // Type "3" updates only the balance texts, and no list receives the goods.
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

/*
 * Fetches one page of lottery earnings in the background and, on the UI thread, appends every
 * record to the activity's items, then refreshes lotteryAdapter. The request uses the pageNo and
 * pageSize values in effect when doInBackground runs. On an initial load (loadType other than
 * "loadmore"), the list is hidden behind the progress layout first and shown again in showResult.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.melvitec.zhengqb.api.PagedListClient;
import com.melvitec.zhengqb.model.EarnLotteryRecord;
import com.melvitec.zhengqb.utils.ResponseParser;

import java.util.List;

/**
 * Loads lottery earnings pages of pageSize records into items. showResult only handles tab "0".
 */
class EarningsLotteryTask extends AsyncTask
{
    final EarningsLotteryActivity activity;

    public EarningsLotteryTask(EarningsLotteryActivity earningsLottery, Context context, String loadType, String tabIndex)
    {
        activity = earningsLottery;

        this.context = context;

        this.loadType = loadType;

        this.type=tabIndex;
    }

    private String loadType;
    private String type;
    private Context context;

    protected String requestData(Integer... params)
    {
        PagedListClient client = new PagedListClient(context);
        return client.fetchPagedList(type, activity.accountInfo.getRunId(), activity.pageNo, activity.pageSize);
    }

    protected void showResult(String response)
    {
        List list = ResponseParser.parseLogRecords("data", response);
        if(type.equals("0"))
        {
            // A short page ends paging. With pageSize 10, a page of 4 records removes the footer,
            // shows the toast and sets pageNo to 0 so the scroll listener stops. The 4 records are
            // still appended.
            if(list == null || list.size() == 0 || list.size() < activity.pageSize)
            {
                activity.bodyList.removeFooterView(activity.footerView);
                Toast.makeText(activity.getApplicationContext(), "\u6CA1\u6709\u66F4\u591A\u7684\u6570\u636E\u4E86\uFF01", Toast.LENGTH_SHORT).show();
                activity.pageNo = 0;
            }
            for(int i = 0; i < list.size(); i++)
            {
                EarnLotteryRecord earnLotteryRecord = (EarnLotteryRecord)list.get(i);
                // Unlike the install task there is no category filter here. Each parsed record is
                // appended in response order.
                activity.items.add(earnLotteryRecord);
            }
            activity.lotteryAdapter.notifyDataSetChanged();

            if(!loadType.equals("loadmore")) {
                activity.bodyList.setVisibility(View.VISIBLE);
                activity.progressLayout.setVisibility(View.GONE);
            }

        }

    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return requestData((Integer[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showResult((String)result);
    }

    @Override
    protected void onPreExecute()
    {
        if(type.equals("0")&&!loadType.equals("loadmore"))
        {
            activity.bodyList.setVisibility(View.GONE);
            activity.progressLayout.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Fetches one page of install earnings in the background, then on the UI thread appends the
 * records that match the tab's category and refreshes that tab's adapter. doInBackground calls
 * requestData, which uses the activity's pageNo and pageSize, and onPostExecute passes the
 * response to showResult. A loadType of "loadmore" marks a next-page fetch. For any other value on
 * tab "0", the list is hidden behind the progress layout before the fetch and shown again
 * afterwards.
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
 * Loads one page of install earnings and sorts each record by category. Tab index "0" fills
 * items and tab "1" fills gameItems.
 */
class EarningsInstallTask extends AsyncTask
{
    final EarningsIstallActivity activity;

    public EarningsInstallTask(EarningsIstallActivity earningsInstall, Context context, String loadType, String tabIndex)
    {
        activity = earningsInstall;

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
            // This runs off the UI thread and reads pageNo at that moment, so the scroll listener
            // must raise it before calling execute.
            return client.fetchPagedList(type, activity.accountInfo.getRunId(), activity.pageNo, activity.pageSize);

    }

    protected void showResult(String response)
    {

        List list = ResponseParser.parseLogRecords("data", response);
        if(type.equals("0"))
        {
            // The end of the data is judged on the raw page size, before filtering. With pageSize
            // 10, a page of 7 records removes the footer, shows the toast and sets pageNo to 0,
            // which stops further load-more. A full page of 10 keeps paging on.
            if(list == null || list.size() == 0 || list.size() < activity.pageSize)
            {
                activity.bodyList.removeFooterView(activity.footerView);
                Toast.makeText(activity.getApplicationContext(), "\u6CA1\u6709\u66F4\u591A\u7684\u6570\u636E\u4E86\uFF01", Toast.LENGTH_SHORT).show();
                activity.pageNo = 0;
            }
            for(int i = 0; i < list.size(); i++)
            {
                EarnLotteryRecord earnLotteryRecord = (EarnLotteryRecord)list.get(i);
                // Only records whose category equals this literal go into items. The other records
                // on the page are dropped, although they still counted toward the page size.
                if(earnLotteryRecord.getCategory().equals("应用软件")){
                    activity.items.add(earnLotteryRecord);
                }
            }

            activity.appAdapter.notifyDataSetChanged();

            if(!loadType.equals("loadmore")) {
                activity.bodyList.setVisibility(View.VISIBLE);
                activity.progressLayout.setVisibility(View.GONE);
            }
        }

        if(type.equals("1"))
        {
            // Same end-of-data rule as tab "0", but matching records go into gameItems and are
            // shown through gameAdapter.
            if(list == null || list.size() == 0 || list.size() < activity.pageSize)
            {
                activity.bodyList.removeFooterView(activity.footerView);
                Toast.makeText(activity.getApplicationContext(), "\u6CA1\u6709\u66F4\u591A\u7684\u6570\u636E\u4E86\uFF01", Toast.LENGTH_SHORT).show();
                activity.pageNo = 0;
            }
            for(int j = 0; j < list.size(); j++)
            {
                EarnLotteryRecord earnLotteryRecord = (EarnLotteryRecord)list.get(j);
                if(earnLotteryRecord.getCategory().equals("游戏软件")){
                    activity.gameItems.add(earnLotteryRecord);
                }

            }

            activity.gameAdapter.notifyDataSetChanged();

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
        // Only the first load of tab "0" swaps the list for the progress layout. showResult still
        // makes bodyList visible for tab "1".
        if(type.equals("0")&&!loadType.equals("loadmore"))
        {
            activity.bodyList.setVisibility(View.GONE);
            activity.progressLayout.setVisibility(View.VISIBLE);
        }
    }
}

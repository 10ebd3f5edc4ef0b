/*
 * Builds a week of daily sign-in earnings rows from one fetched page. Each date from
 * buildWeekDates gets a row whose amount comes from the record dated that day, or 0 if no record
 * matches. The rows are pushed onto the front of items, a summary row with the total and the match
 * count goes above them, and signAdapter is refreshed. Only tab "0" produces rows.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.melvitec.zhengqb.api.PagedListClient;
import com.melvitec.zhengqb.model.EarnLotteryRecord;
import com.melvitec.zhengqb.model.EarnSignRecord;
import com.melvitec.zhengqb.utils.ResponseParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class EarningsSignTask extends AsyncTask
{
    final EarningsSignActivity activity;

    public EarningsSignTask(EarningsSignActivity earningsSign, Context context, String loadType,String tabIndex)
    {
        activity = earningsSign;

        this.context = context;

        this.type=tabIndex;
    }

    private String type;
    private Context context;

    protected String requestData(Integer... params)
    {

            PagedListClient client = new PagedListClient(context);
            // The page size is fixed at 7, one record for each day of the week.
            return client.fetchPagedList(type, activity.accountInfo.getRunId(), activity.pageNo, 7);

    }

    protected void showResult(String response)
    {
        List list = ResponseParser.parseLogRecords("data", response);
        if(type.equals("0"))
        {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date now=new Date();
            String nowDate=simpleDateFormat.format(now);

            List<Date> dates = activity.buildWeekDates(now);

            float sum=0.0f;

            int count=0;

            for (Date day:dates){

                EarnSignRecord record=new EarnSignRecord();
                record.setLabel(nowDate);
                record.setDate(simpleDateFormat.format(day));
                record.setAmount(0.0f);

                for(int j=0;j<list.size();j++){
                    EarnLotteryRecord earnRecord= (EarnLotteryRecord)list.get(j);
                    // Matching compares the first 10 characters of the record date, its yyyy-MM-dd
                    // part. If two records share a day, the row keeps the later amount, but sum
                    // and count include both.
                    if(earnRecord.getDate().substring(0,10).equals(simpleDateFormat.format(day))){
                        record.setAmount(Float.parseFloat(earnRecord.getAmount()));
                        sum+=Float.parseFloat(earnRecord.getAmount());
                        count++;
                    }

                }
                // Inserting at index 0 reverses the order. For dates d1 to d7 the rows end up as
                // d7 first down to d1, above any rows already in items.
                activity.items.add(0,record);

            }

            // Summary row placed at the top of the list
            EarnSignRecord record=new EarnSignRecord();
            record.setLabel("sum");
            record.setDate("");
            record.setAmount(sum);
            record.setCount(count);
            // This row is added last at index 0, so it sits above the day rows. Its date is blank,
            // and its count is the number of matched records, not the number of days.
            activity.items.add(0, record);

            activity.signAdapter.notifyDataSetChanged();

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
}

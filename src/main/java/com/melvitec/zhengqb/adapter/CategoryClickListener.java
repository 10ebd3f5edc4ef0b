/*
 * Handles taps on a whole CategoryAdapter2 row and opens a screen chosen by the item's type. The
 * row view's tag must be the CategoryViewHolder that getView set, because its position indexes the
 * adapter's items. Most types pass the item as the "cate" extra. Web rows open their link in a
 * viewer, and web and app rows also build a click report that a new thread uploads, keeping the
 * network call off the UI thread. Types not listed do nothing.
 */
package com.melvitec.zhengqb.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melvitec.zhengqb.activity.MoreLotteryActivity;
import com.melvitec.zhengqb.activity.MoreSignActivity;
import com.melvitec.zhengqb.activity.NewUserTaskActivity;
import com.melvitec.zhengqb.activity.RecommendActivity;
import com.melvitec.zhengqb.activity.ShoppingActivity;
import com.melvitec.zhengqb.activity.YyitemActivity;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.utils.NetworkUtils;

import java.util.LinkedHashMap;
import java.util.Map;

class CategoryClickListener implements View.OnClickListener {
    final CategoryAdapter2 adapter;

    CategoryClickListener(CategoryAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Position comes from the holder because getView updates it each time a recycled view is
        // rebound.
        CategoryViewHolder holder =  (CategoryViewHolder)view.getTag();
        AppInfo2 info = (AppInfo2) adapter.items.get(holder.position);
        if (info.getType().equals("task")) {
            Intent intent = new Intent(adapter.context, NewUserTaskActivity.class);
            intent.putExtra("cate", info);
            adapter.context.startActivity(intent);
        } else if (info.getType().equals("invite")) {
            Intent intent = new Intent();
            intent.setClass(adapter.context, RecommendActivity.class);
            intent.putExtra("cate", info);
            adapter.context.startActivity(intent);
        } else if (info.getType().equals("sign")) {
            Intent intent = new Intent();
            intent.setClass(adapter.context, MoreSignActivity.class);
            intent.putExtra("cate", info);
            adapter.context.startActivity(intent);
        } else if (info.getType().equals("draw")) {
            Intent intent = new Intent();
            intent.setClass(adapter.context, MoreLotteryActivity.class);
            intent.putExtra("cate", info);
            adapter.context.startActivity(intent);
        } else if (info.getType().equals("ebuy")) {
            Intent intent = new Intent();
            intent.setClass(adapter.context, ShoppingActivity.class);
            intent.putExtra("cate", info);
            adapter.context.startActivity(intent);
        } else if (info.getType().equals("web")) {
            // Uri.parse throws on a null link, and startActivity throws ActivityNotFoundException
            // if nothing handles ACTION_VIEW, in both cases before any report is built.
            Intent it = new Intent("android.intent.action.VIEW", Uri.parse(info.getLink()));
            adapter.context.startActivity(it);
            // A LinkedHashMap keeps the keys in insertion order: runType, action, appName.
            Map<String, String> appInfo = new LinkedHashMap<String, String>();
            appInfo.put("runType", info.getRunType());
            appInfo.put("action", "click");
            appInfo.put("appName", info.getName());
            // String.valueOf turns a null report into the text null, and each entry ends with CRLF
            // before it is uploaded.
            String runLogInfo =
                    (new StringBuilder(String.valueOf(NetworkUtils.getInstance(adapter.context).report(
                            "", appInfo)))).append("\r\n").toString();
            (new WebReportThread(adapter, runLogInfo)).start();
        } else if (info.getType().equals("app")) {
            Intent intent = new Intent(adapter.context, YyitemActivity.class);
            intent.putExtra("cate", (AppInfo2) adapter.items.get(holder.position));
            // Passes the label computed in getView on as btn_text.
            intent.putExtra("btn_text", holder.button.getText());
            adapter.context.startActivity(intent);
            Map<String, String> appInfo = new LinkedHashMap<String, String>();
            // App clicks are reported by ad id and package name, and they are sent through
            // AppReportThread rather than WebReportThread.
            appInfo.put("adid", info.getAdId());
            appInfo.put("action", "click");
            appInfo.put("pkgName", info.getPackageName());
            String runLogInfo =
                    (new StringBuilder(String.valueOf(NetworkUtils.getInstance(adapter.context).report(
                            "", appInfo)))).append("\r\n").toString();
            (new AppReportThread(adapter, runLogInfo)).start();
        }
    }
}

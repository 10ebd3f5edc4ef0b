/*
 * Thread that uploads one web-click report through RunLogUploader with the adapter's context, so
 * CategoryClickListener never blocks the UI thread on it.
 */
package com.melvitec.zhengqb.adapter;

import com.melvitec.zhengqb.api.RunLogUploader;

class WebReportThread extends Thread {
    final CategoryAdapter2 adapter;

    private String message;

    public WebReportThread(CategoryAdapter2 adapter, String message) {
        super();
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void run() {
        new RunLogUploader(adapter.context).uploadRunLogs(message);
    }
}

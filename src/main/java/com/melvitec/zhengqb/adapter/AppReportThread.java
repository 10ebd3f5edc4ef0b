/*
 * Background thread that hands one prebuilt click report to LogUploader with the adapter's
 * context, so CategoryClickListener's upload runs off the UI thread.
 */
package com.melvitec.zhengqb.adapter;

import com.melvitec.zhengqb.api.LogUploader;

class AppReportThread extends Thread {
    final CategoryAdapter2 adapter;

    private String message;

    public AppReportThread(CategoryAdapter2 adapter, String message) {
        super();
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void run() {
        new LogUploader(adapter.context).upload(message);
    }

}

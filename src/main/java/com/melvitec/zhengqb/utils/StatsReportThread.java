/*
 * Uploads one signed report string through LogUploader on its own thread, using the Context of the
 * ApkDownloadTask that started it.
 */
package com.melvitec.zhengqb.utils;

import com.melvitec.zhengqb.api.LogUploader;

class StatsReportThread extends Thread {
	final ApkDownloadTask downloadTask;
	private String report;
	
	public StatsReportThread(ApkDownloadTask downloadTask, String report)
	{
		super();
		this.downloadTask = downloadTask;
		
		this.report = report;
	}

	
	public void run()
	{
		LogUploader uploader = new LogUploader(downloadTask.context);
		uploader.upload(report);
	}
}

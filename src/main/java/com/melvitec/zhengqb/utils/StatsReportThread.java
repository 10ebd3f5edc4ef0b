package com.melvitec.zhengqb.utils;

import com.melvitec.zhengqb.api.LogUploader;

class StatsReportThread extends Thread {
	final ApkDownloadTask downloadTask;
	private String report;
	
	public StatsReportThread(ApkDownloadTask taskinstance, String str)
	{
		super();
		downloadTask = taskinstance;
		
		report = str;
	}

	
	public void run()
	{
		LogUploader uploader = new LogUploader(downloadTask.context);
		uploader.upload(report);
	}
}

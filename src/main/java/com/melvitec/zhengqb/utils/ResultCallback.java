/*
 * The calls through which an Uploader upload reports, all made on that upload's own background
 * thread.
 */
package com.melvitec.zhengqb.utils;

/**
 * Receives the progress and result of an Uploader upload; channel is the number the upload was
 * started with.
 */
public interface ResultCallback {

	void onStatus(int status);

	void onStatusDetail(int status, String response, int channel);

	void onMessage(String message, int channel);
}

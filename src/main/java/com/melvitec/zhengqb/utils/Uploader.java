/*
 * Sends one file with form fields as a multipart POST, on a new thread for each call, and reports
 * to the callback that was set before the call. upload writes each field part, then the file part,
 * then the closing boundary. It then reads the reply whatever its status and always ends with a
 * message followed by a status detail. It records how long the upload took in a static field that
 * all uploads share.
 */
package com.melvitec.zhengqb.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Uploads a file with form fields as multipart/form-data on a background thread and reports to
 * the ResultCallback.
 */
public class Uploader {
	public static final int UPLOAD_STARTED = 1;
	public static final int UPLOAD_SUCCESS = 2;
	public static final int UPLOAD_FAILED = 3;

	private static final String BOUNDARY = "----zqbFormBoundary";
	private static Uploader instance;
	/**
	 * Each upload overwrites this when it ends, so with several uploads running it holds whichever
	 * finished last. The value is in whole seconds, truncated, so 2999 ms gives 2.
	 */
	private static int elapsedSeconds;
	private ResultCallback callback;

	private Uploader() {
	}

	public static synchronized Uploader getInstance() {
		if (instance == null) {
			instance = new Uploader();
		}
		return instance;
	}

	/** Seconds the last finished upload took. */
	public static int getElapsedSeconds() {
		return elapsedSeconds;
	}

	public void setResultCallback(ResultCallback cb) {
		callback = cb;
	}

	public void uploadFile(final String filePath, final String fileKey, final String url,
			final Map params, final int channel) {
		// The callback is read now, so a later setResultCallback does not redirect an upload that
		// has already started, and a null callback fails on the worker thread.
		final ResultCallback cb = callback;
		new Thread() {
			public void run() {
				upload(filePath, fileKey, url, params, channel, cb);
			}
		}.start();
	}

	private void upload(String filePath, String fileKey, String url, Map params, int channel,
			ResultCallback cb) {
		long start = System.currentTimeMillis();
		cb.onStatus(UPLOAD_STARTED);
		cb.onMessage("上传中", channel);
		// Stays failed unless the server answers 200, while a reply with any other code still has
		// its error body read as the response.
		int status = UPLOAD_FAILED;
		String response;
		try {
			File file = new File(filePath);
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			for (Object key : params.keySet()) {
				// Keys and values are joined in by string concatenation, so a null value is sent
				// as the text "null".
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key
						+ "\"\r\n\r\n" + params.get(key) + "\r\n").getBytes("UTF-8"));
			}
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileKey
					+ "\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			NetworkUtils.copyStream(in, out);
			in.close();
			// The leading CRLF ends the file's bytes before the closing boundary, which carries
			// the trailing "--".
			out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			InputStream body = code == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			// getErrorStream can return null, and then the response is the empty string.
			if (body != null) {
				NetworkUtils.copyStream(body, bo);
			}
			response = new String(bo.toByteArray(), "UTF-8");
			if (code == HttpURLConnection.HTTP_OK) {
				status = UPLOAD_SUCCESS;
			}
		} catch (Exception e) {
			// On any exception the response is the exception's text and the status stays failed,
			// but the closing callbacks below still run.
			response = e.toString();
		}
		elapsedSeconds = (int) ((System.currentTimeMillis() - start) / 1000);
		// The message comes first and the status detail second, and both carry the channel the
		// caller passed.
		cb.onMessage(status == UPLOAD_SUCCESS ? "上传成功" : "上传失败", channel);
		cb.onStatusDetail(status, response, channel);
	}
}

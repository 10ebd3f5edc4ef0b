/*
 * Blocking HTTP helpers. One downloads a URL into a file and decodes it as a bitmap; the other
 * three return a response body as a string, by plain GET, by GET with Chinese-language headers, or
 * by POST. Every failure is swallowed into null or an empty string, so callers cannot tell a
 * network error from an empty body. All of them must run off the UI thread.
 */
package com.melvitec.zhengqb.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpUtils {
	
	/**
	 * Writes the body to the file first and decodes it from disk, so the file holds the raw
	 * download even if decoding then fails and null is returned.
	 */
	public static Bitmap downloadBitmap(String url, File file){
    	Bitmap bitmap = null;
    	try {
    		URL huri = new URL(url);
    		HttpURLConnection connection = (HttpURLConnection) huri.openConnection();
    	    connection.setConnectTimeout(30000);
    	    connection.setReadTimeout(30000);
    	    connection.setInstanceFollowRedirects(true);
    	    try (InputStream is = connection.getInputStream();
    	        OutputStream os = new FileOutputStream(file)) {
    	        NetworkUtils.copyStream(is, os);
    	        os.close();
    	    } finally {
    	        connection.disconnect();
    	    }
    	    bitmap = NetworkUtils.decodeBitmapFile(file.getPath());
    	} catch(Exception e){
    		e.printStackTrace();
    	}
    	return bitmap;
    }
	
	/**
	 * Reads until the end of the stream and decodes the bytes with the platform default charset.
	 * An I/O error returns "" rather than the bytes read so far.
	 */
	private static String readStream(InputStream is){
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		try {
			while((len=is.read(buffer))!=-1){
				bo.write(buffer, 0, len);
			}
			String state = new String(bo.toByteArray());
	        return state;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	public static String fetchString(String url){
		try {
			HttpURLConnection conn = (HttpURLConnection) (new URL(url).openConnection());
			conn.setConnectTimeout(30000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			// getHeaderField sends the request and reads the response, so every request property
			// has to be set before this call.
			String cookieVal = conn.getHeaderField("set-cookie");
			if(cookieVal!=null){
				String sessionId = cookieVal.substring(0, cookieVal.indexOf(";"));
			}
			Map<String, List<String>> headers = conn.getHeaderFields();
			if(headers!=null){
				Set<String> keys = headers.keySet();
				for(String key:keys){
				}
			}
			String content = "";
			// Any status other than 200 yields "", the same value as a failure.
			if(conn.getResponseCode()==200){
				content = readStream(conn.getInputStream());
			}
			return content;
		} catch (Exception e) {
		}
		return "";
	}
	
	public static String fetchStringLocalized(String url){
		try {
			HttpURLConnection conn = (HttpURLConnection) (new URL(url).openConnection());
			conn.setConnectTimeout(30000);
			conn.setRequestMethod("GET");
			// These headers count only because they are set before the header read below opens the
			// connection.
			conn.setRequestProperty("Accept-Language","zh-CN");
			conn.setRequestProperty("Charset","UTF-8");
			conn.setDoInput(true);
			String cookieVal = conn.getHeaderField("set-cookie");
			if(cookieVal!=null){
				String sessionId = cookieVal.substring(0, cookieVal.indexOf(";"));
			}
			Map<String, List<String>> headers = conn.getHeaderFields();
			if(headers!=null){
				Set<String> keys = headers.keySet();
				for(String key:keys){
				}
			}
			String content = "";
			if(conn.getResponseCode()==200){
				content = readStream(conn.getInputStream());
			}
			return content;
		} catch (Exception e) {
		}
		return "";
	}
	
	/**
	 * Sends a POST with no body, so all parameters must already be in the URL.
	 */
	public static String postString (String url){
		try {
			HttpURLConnection conn = (HttpURLConnection) (new URL(url).openConnection());
			conn.setConnectTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			String cookieVal = conn.getHeaderField("set-cookie");
			if(cookieVal!=null){
				String sessionId = cookieVal.substring(0, cookieVal.indexOf(";"));
			}
			Map<String, List<String>> headers = conn.getHeaderFields();
			if(headers!=null){
				Set<String> keys = headers.keySet();
				for(String key:keys){
				}
			}
			String content = "";
			if(conn.getResponseCode()==200){
				content = readStream(conn.getInputStream());
			}
			return content;
		} catch (Exception e) {
		}
		return "";
	}

}

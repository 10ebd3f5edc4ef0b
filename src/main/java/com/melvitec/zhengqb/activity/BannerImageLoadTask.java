/*
 * Loads one banner bitmap for an ImageView. It checks the activity's memory cache first, then the
 * disk cache file for the URL, and only then downloads. The result is set on the view in
 * onPostExecute.
 */
package com.melvitec.zhengqb.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.melvitec.zhengqb.utils.DiskCacheDir;
import com.melvitec.zhengqb.utils.HttpUtils;
import com.melvitec.zhengqb.utils.NetworkUtils;

import java.io.File;

final class BannerImageLoadTask extends AsyncTask<String, Void, Bitmap> {
	final ViewPagerActivity activity;
	private ImageView imageView;

	public BannerImageLoadTask(ViewPagerActivity activity, ImageView imageView) {
		super();
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... params) {

		
		Bitmap bitmap = null;
		// params[0] is the full image URL and serves as the key for both caches.
		bitmap = activity.imageCache.get(params[0]);
		if (bitmap == null) {
			// A new DiskCacheDir is assigned to the shared activity field on each miss.
			activity.diskCache = new DiskCacheDir(activity);
			File file = activity.diskCache.getCacheFile(params[0]);

			bitmap = NetworkUtils.decodeBitmap(file.getPath());
			if (bitmap == null) {

				try {
					bitmap = HttpUtils.downloadBitmap(params[0], file);
					// Only a freshly downloaded bitmap goes into the memory cache. A bitmap
					// decoded from the disk file is returned without being cached in memory.
					activity.imageCache.put(params[0], bitmap);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);

		// A failed load returns null and leaves whatever the view already showed.
		if (result != null) {
			this.imageView.setImageBitmap(result);
		}
	}
}

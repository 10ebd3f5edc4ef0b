/*
 * Maps URLs to soft references in a synchronized map, so threads may share it. A reclaimed bitmap
 * reads as null, just like a missing URL, and putting a URL again replaces its entry.
 */
package com.melvitec.zhengqb.utils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * In-memory bitmaps by URL, held softly so that the system may reclaim them.
 */
public class BitmapCache {
	private Map<String, SoftReference<Bitmap>> cache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	public Bitmap getBitmap(String url) {
		SoftReference<Bitmap> ref = cache.get(url);
		return ref == null ? null : ref.get();
	}

	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, new SoftReference<Bitmap>(bitmap));
	}
}

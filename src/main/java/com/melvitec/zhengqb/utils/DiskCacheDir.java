/*
 * Picks the image cache folder once: a hidden folder on external storage when it is mounted, else
 * the app's cache dir. Each path then maps to a file named by its hash code.
 */
package com.melvitec.zhengqb.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DiskCacheDir {
	private File cacheDir;
	
	public DiskCacheDir(Context ctx){
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
            cacheDir = new File(Environment.getExternalStorageDirectory(), ".Integralwall");
        else
            cacheDir = ctx.getCacheDir();
        if(!cacheDir.exists())
            cacheDir.mkdirs();
	}
	
	public File getCacheFile(String path){
		// Decimal hashCode, which can be negative, giving a name such as "-12345".
		String cacheFileName = String.valueOf(path.hashCode());
		return new File(cacheDir, cacheFileName);
	}
}

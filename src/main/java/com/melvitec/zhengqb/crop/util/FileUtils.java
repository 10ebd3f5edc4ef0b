/*
 * Removes a file or a directory tree depth-first, emptying each directory before deleting it.
 */
package com.melvitec.zhengqb.crop.util;

import java.io.File;

/**
 * File helpers of the crop screens.
 */
public class FileUtils {

	/** Deletes the file, or the directory with everything in it. */
	public static void delete(File file) {
		// listFiles is null for a plain file, which ends the recursion.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}

/*
 * Builds the intent for CropImageActivity step by step. The constructor sets the source as intent
 * data, output and asSquare add extras and return the builder for chaining, and start aims the
 * intent at the crop screen. pickImage and getOutput are the steps around it: picking a source,
 * then reading the written file back from the result.
 */
package com.melvitec.zhengqb.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Starts the image picker (request 9162) and the crop screen (request 6709); the crop result
 * carries the output file as MediaStore.EXTRA_OUTPUT.
 */
public class ImageCropper {
	private static final int REQUEST_PICK = 9162;
	private static final int REQUEST_CROP = 6709;
	static final String EXTRA_SQUARE = "square";

	private Intent cropIntent;

	public ImageCropper(Uri source) {
		cropIntent = new Intent();
		cropIntent.setData(source);
	}

	public ImageCropper output(Uri output) {
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		return this;
	}

	public ImageCropper asSquare(boolean square) {
		cropIntent.putExtra(EXTRA_SQUARE, square);
		return this;
	}

	public void start(Activity activity) {
		cropIntent.setClass(activity, CropImageActivity.class);
		activity.startActivityForResult(cropIntent, REQUEST_CROP);
	}

	public static void pickImage(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		activity.startActivityForResult(intent, REQUEST_PICK);
	}

	public static File getOutput(Intent result) {
		// Expects the crop screen's RESULT_OK intent; the Uri's path must name a local file.
		return new File(((Uri) result.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
	}
}

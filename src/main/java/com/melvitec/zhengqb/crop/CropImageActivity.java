/*
 * Does all its work in onCreate and finishes without showing a screen. It reads the source Uri
 * from the intent data, decodes it, optionally squares it, and writes it to the file path of the
 * EXTRA_OUTPUT Uri. Any exception on the way yields RESULT_CANCELED instead of RESULT_OK.
 */
package com.melvitec.zhengqb.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Crop screen started by ImageCropper: cuts the largest centred square from the source image
 * (or keeps it whole) and writes it as JPEG to the output file.
 */
public class CropImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Uri output = (Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try {
			InputStream in = getContentResolver().openInputStream(intent.getData());
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (intent.getBooleanExtra(ImageCropper.EXTRA_SQUARE, false)) {
				int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
				// The square is centred: an 800x600 image gives side 600, a left offset of 100 and
				// a top offset of 0.
				bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
						(bitmap.getHeight() - side) / 2, side, side);
			}
			FileOutputStream out = new FileOutputStream(output.getPath());
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
		} catch (Exception e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}

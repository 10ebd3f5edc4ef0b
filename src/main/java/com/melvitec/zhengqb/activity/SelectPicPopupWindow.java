/*
 * Lets the user take a photo or pick one, crops it to a square and uploads the result as the
 * user's avatar, then closes once the upload reports back. onCreate creates a Temp folder on
 * external storage. The camera and crop steps each write a timestamped file there, and onDestroy
 * deletes the folder. Results arrive in onActivityResult: a camera or picked image goes to
 * cropImage, and a crop result goes to uploadCropResult. uploadCropResult hands the file to
 * Uploader with this activity as the callback, and onStatusDetail then clears the needReload flags
 * of four other screens and finishes.
 */
package com.melvitec.zhengqb.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.crop.ImageCropper;
import com.melvitec.zhengqb.crop.util.FileUtils;
import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.ResultCallback;
import com.melvitec.zhengqb.utils.UrlConfig;
import com.melvitec.zhengqb.utils.Uploader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SelectPicPopupWindow extends BaseActivity implements
		OnClickListener, ResultCallback {

	private Button btnTakePhoto, btnPickPhoto, btnCancel;
	private ImageView imageView, circleImageView;
	private LinearLayout popLayout;
	private File tempDir;

	/**
	 * Uploads only on RESULT_OK. The file path comes from the crop output URI, and the form params
	 * carry the session's user id and sid plus a fixed os value. The callback is set on the
	 * instance before uploadFile runs, so the outcome reaches onStatusDetail.
	 */
	private void uploadCropResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			String uploadUserImgUrl = "https://" + UrlConfig.uploadUserImgUrl;

			Uploader uploader = Uploader.getInstance();
			String imagePath = ImageCropper.getOutput(data).getPath();
			UserSession userInfo = new UserSession(this);

			uploader.setResultCallback(this);
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", userInfo.getUserId());
			params.put("sid", userInfo.getSid());
			params.put("os", "Android");

			// 上传剪裁后的图片
			uploader.uploadFile(imagePath, "img", uploadUserImgUrl, params, 0);
		}
	}

	private void cropImage(Uri uri) {

		// The millisecond timestamp gives each crop output its own name inside tempDir, so earlier
		// outputs are not overwritten before onDestroy removes the folder.
		String name = "Temp_" + String.valueOf(System.currentTimeMillis());
		Uri outputUri = Uri.fromFile(new File(tempDir, name));
		ImageCropper ic = new ImageCropper(uri);
		ic.output(outputUri).asSquare(true).start(this);

	}

	@Override
	public void onStatus(int status) {

	}

	@Override
	public void onStatusDetail(int status, String requestResult, int httpCode) {
		UserinfoActivity.needReload = false;
		UserinfoMyselfActivity.needReload = false;
		UserinfoDetailActivity.needReload = false;
		ExchMoreActivity.needReload = false;
		finish();
	}

	@Override
	public void onMessage(String message, int status) {
	}

	private final int REQUEST_CODE_CAPTURE_CAMEIA = 1458;
	/**
	 * Holds the file the camera was told to write to, because the camera result is read from that
	 * file rather than from the returned Intent.
	 */
	private String cameraPath;

	protected void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		String name = "Temp_camera" + String.valueOf(System.currentTimeMillis());
		Uri outputUri = Uri.fromFile(new File(tempDir, name));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		cameraPath = outputUri.getPath();

		startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every branch requires RESULT_OK, so a cancelled camera, pick or crop step leaves the
		// popup open and does nothing.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 9162) {
				// 在打开图像回调之后剪裁图像
				cropImage(data.getData());
			} else if (requestCode == 6709) {
				// 在剪裁图像回调之后获得结果
				uploadCropResult(resultCode, data);
			} else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
				System.out.println(" REQUEST_CODE_CAPTURE_CAMEIA "
						+ cameraPath);
				// cameraPath is null when openCamera has not run in this instance, and in that
				// case no crop starts.
				if (cameraPath != null) {
					cropImage(Uri.fromFile(new File(cameraPath)));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;

		case R.id.btn_take_photo:
			openCamera();
			break;

		case R.id.btn_pick_photo:
			ImageCropper.pickImage(this);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_selector);

		// All camera and crop files go into this folder, which onDestroy deletes, so they only
		// live as long as this activity.
		tempDir = new File(Environment.getExternalStorageDirectory(), "Temp");
		if (!tempDir.exists()) {
			tempDir.mkdirs();
		}

		imageView = (ImageView) findViewById(R.id.imageview);
		circleImageView = (ImageView) findViewById(R.id.imageview_circle);
		btnTakePhoto = (Button) findViewById(R.id.btn_take_photo);
		btnPickPhoto = (Button) findViewById(R.id.btn_pick_photo);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		popLayout = (LinearLayout) findViewById(R.id.pop_layout);
		popLayout.setOnClickListener(new PopupOutsideClickListener(this));

		btnCancel.setOnClickListener(this);
		btnPickPhoto.setOnClickListener(this);
		btnTakePhoto.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the Temp folder from onCreate together with the camera and crop files written
		// into it.
		if (tempDir.exists()) {
			FileUtils.delete(tempDir);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

}

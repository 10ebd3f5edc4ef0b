/*
 * Shows one survey task and lets the user attach up to four images to it, upload them, or submit
 * an order number, depending on the task's ifPic value. The task arrives as a NoticeItem in the
 * "cate" extra, and onCreate fills the header, points line, web content and slot views from it.
 * Each of slots 1–4 pairs a label view (uploadPicNText) with a path view (picPathN), and the label
 * text is the slot's state: "截图" means nothing is chosen yet and "上传" means a path is ready to
 * upload. Uploads go through the shared Uploader, whose callbacks are re-posted to handler as
 * Messages carrying the slot number.
 */
package com.melvitec.zhengqb.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.NoticeItem;
import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.imagescan.ShowGroupImageActivity;
import com.melvitec.zhengqb.utils.ImageLoader;
import com.melvitec.zhengqb.utils.ResultCallback;
import com.melvitec.zhengqb.utils.UrlConfig;
import com.melvitec.zhengqb.utils.Uploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResearchActivity extends BaseActivity implements
		View.OnClickListener,  ResultCallback{

	private ImageView backIcon;
	private TextView inviteTitle;
	private TextView topTitle;
	private TextView titleInfo;
	private TextView introText;
	private TextView inviteContent;
	private Button selectButton; // 图片选择
	private Button uploadButton; // 图片上传
	private Button sendButton;
	private ImageView titleIcon;
	private LinearLayout uploadLayout;
	private LinearLayout sendLayout;
	Dialog orderDialog;

	private WebView webView;

	TextView uploadPic1Text; // 图片上传按钮
	TextView uploadPic2Text; // 图片上传按钮
	TextView uploadPic3Text; // 图片上传按钮
	TextView uploadPic4Text; // 图片上传按钮
	/**
	 * Label views for slots 1–4, added in slot order in onCreate, so index i belongs to slot i+1.
	 */
	private List uploadViews = new ArrayList();

	TextView picPath1; // 选择的图片路径
	TextView picPath2; // 选择的图片路径
	TextView picPath3; // 选择的图片路径
	TextView picPath4; // 选择的图片路径

	/**
	 * Path views for slots 1–4 in the same order as uploadViews; the multi-select result in
	 * onActivityResult relies on the two lists lining up by index.
	 */
	private List pathViews = new ArrayList(); 

	ProgressDialog progressDialog;
	private Uri picUri;
	private UserSession userSession;
	NoticeItem category;
	public ImageLoader picLoader;
	/**
	 * Reads the file path of a single picked image from the media store and stores it in the given
	 * slot only if it ends in .png, .PNG, .jpg or .JPG; for example "a.JPG" is accepted but
	 * "a.jpeg" or "a.Png" is rejected with a toast and the slot is left as it was.
	 */
	private void handleImagePick(int requestCode, Intent data, TextView pathText, TextView uploadText) {
		// 获得返回的图片路径并显示
		if (data == null) {
			Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
		} else {
			picUri = data.getData();
			if(picUri == null) {
				Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
			} else {
				String[] proj = { MediaStore.Images.Media.DATA };
				// Queries the DATA column for the returned content Uri; if the cursor is null,
				// picPath stays null and the extension check below rejects it.
				Cursor cursor = managedQuery(picUri, proj, null, null, null);
				String picPath = null;
				if (cursor != null) {
					int column_index = cursor
							.getColumnIndexOrThrow(proj[0]);
					cursor.moveToFirst();
					picPath = cursor.getString(column_index);

					try {
						final int sdkVersion = Integer
								.parseInt(Build.VERSION.SDK);
						if (sdkVersion < 14) {
							cursor.close();
						}
					} catch (Exception e) {

					}
				}
	
				if (picPath != null
						&& (picPath.endsWith(".png")
								|| picPath.endsWith(".PNG")
								|| picPath.endsWith(".jpg") || picPath
									.endsWith(".JPG"))) {
					pathText.setText(picPath);
					// Switching the label to "上传" makes the next tap on this slot upload instead
					// of opening the picker.
					uploadText.setText("上传");
				} else {
					Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	}
	
	/**
	 * Fills a slot from the multi-select screen without the extension check that handleImagePick
	 * applies.
	 */
	private void showUploadedPath(String path, TextView pathText, TextView uploadText) {
		pathText.setText(path);
		uploadText.setText("上传");
	}
	
	/**
	 * Opens the system image picker; the request code is the slot number 1–4, so onActivityResult
	 * can tell which slot the result belongs to.
	 */
	private void pickImage(int requestCode) {
		Intent intent = new Intent();
		/** 只允许选择图片 */
		intent.setType("image/*");
		/** 这个是直接调取图库里面的图片 */
		intent.setAction("android.intent.action.GET_CONTENT");
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Posts one file to the upload endpoint together with the session user id, sid and the task's
	 * survey id, title and points. The callback is set on the shared Uploader each time, so its
	 * results come back to this activity, and channelNumber (the slot 1–4) is handed back in every
	 * callback.
	 */
	private void uploadImage(String path, int channelNumber) {
		String url = "https://" + UrlConfig.uploadUrl;
		Uploader uploadTool = Uploader.getInstance();
		uploadTool.setResultCallback(this);
		Map params = new HashMap();
		params.put("userId", userSession.getUserId());
		params.put("sid", userSession.getSid());
		params.put("surId", category.getSurveyId());
		params.put("title", category.getTitle());
		params.put("points", category.getPoints());
		uploadTool.uploadFile(path, "img", url, params,
				channelNumber);
	}

	@Override
	public void onStatus(int status) {
	}

	@Override
	public void onStatusDetail(int msgType, String msg, int channelNumber) {
		Message msg1 = Message.obtain();
		msg1.what = 2;
		msg1.arg1 = channelNumber;
		msg1.arg2 = msgType;
		msg1.obj = msg;
		handler.sendMessage(msg1);
	}

	@Override
	public void onMessage(String msg, int channelNumber) {
		Message msg1 = Message.obtain();
		msg1.what = 5;
		msg1.arg1 = channelNumber;
		msg1.obj = msg;
		handler.sendMessage(msg1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 获得图片文件的返回并保存在相应的文件路径变量中
		if (resultCode == RESULT_OK) {
			// Codes 1–4 come from pickImage for one slot each; 100 comes from the multi-select
			// screen. Cancelled results skip all of this.
			switch (requestCode) {
			case 1: // 返回的图片文件1,保存至picPath1
				handleImagePick(requestCode, data, picPath1, uploadPic1Text);
				break;
			case 2: // 返回的图片文件2,保存至picPath2
				handleImagePick(requestCode, data, picPath2, uploadPic2Text);
				break;	
			case 3: // 返回的图片文件3,保存至picPath3
				handleImagePick(requestCode, data, picPath3, uploadPic3Text);
				break;	
			case 4: // 返回的图片文件4,保存至picPath4
				handleImagePick(requestCode, data, picPath4, uploadPic4Text);
				break;
			// Fills slots in order from the returned "paths" list, capped at four: 6 paths fill
			// slots 1–4 and drop the rest, while 2 paths fill slots 1 and 2 and leave slots 3 and
			// 4 untouched.
			case 100:
				ArrayList<String> paths = data
						.getStringArrayListExtra("paths");
				if (paths != null && paths.size() > 0) {
					int pathNum = 0;
					if(paths.size() < 4) pathNum = paths.size();
					else pathNum = 4;
					for (int i = 0; i < pathNum; i++) {
						 showUploadedPath(paths.get(i),(TextView) pathViews.get(i),  (TextView) uploadViews.get(i));
					}
				}

				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zqb_btn_select: // 图片选择
			Intent intent = new Intent(ResearchActivity.this,
					ShowGroupImageActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.zqb_btn_upload: // 上传图片
			// Uploads every slot whose path view is non-empty, each with its own slot number;
			// empty slots are skipped.
			if (!picPath1.getText().toString().equals("")) {
				uploadImage(picPath1.getText().toString(), 1);
			}
			if (!picPath2.getText().toString().equals("")) {
				uploadImage(picPath2.getText().toString(), 2);
			}
			if (!picPath3.getText().toString().equals("")) {
				uploadImage(picPath3.getText().toString(), 3);
			}
			if (!picPath4.getText().toString().equals("")) {
				uploadImage(picPath4.getText().toString(), 4);
			}
			break;
		// ---------------- 选择图片
		case R.id.zqb_upload_pic1: // 上传图片1，channel number = 1
			// The label text decides the action: "截图" opens the picker for slot 1, "上传" uploads
			// its path, and any other text does nothing.
			if(uploadPic1Text.getText().equals("截图")) {
				pickImage(1);
			} else if(uploadPic1Text.getText().equals("上传")){
				uploadImage(picPath1.getText().toString(), 1);
			}
			break;
		case R.id.zqb_upload_pic2: // 上传图片2，channel number = 2
			if(uploadPic2Text.getText().equals("截图")) {
				pickImage(2);
			} else if(uploadPic2Text.getText().equals("上传")){
				uploadImage(picPath2.getText().toString(), 2);
			}
			break;
		case R.id.zqb_upload_pic3: // 上传图片3，channel number = 3
			if(uploadPic3Text.getText().equals("截图")) {
				pickImage(3);
			} else if(uploadPic3Text.getText().equals("上传")){
				uploadImage(picPath3.getText().toString(), 3);
			}
			break;
		case R.id.zqb_upload_pic4: // 上传图片4，channel number = 4
			if(uploadPic4Text.getText().equals("截图")) {
				pickImage(4);
			} else if(uploadPic4Text.getText().equals("上传")){
				uploadImage(picPath4.getText().toString(), 4);
			}
			break;
		case R.id.zqb_button_back:
			// 返回按钮
			finish();
			break;
		// Builds the order-number dialog from its layout; the submit listener receives the
		// EditText so it can read the entered code when the user taps it.
		case R.id.zqb_btn_send:
			LayoutInflater inflater = getLayoutInflater();
			final View dialoglayout = inflater.inflate(
					R.layout.zqb_dialog_order, null);

			orderDialog = new Dialog(ResearchActivity.this,
					R.style.MyDialog);
			orderDialog.show();
			orderDialog.getWindow().setContentView(dialoglayout);
			TextView dialogTitle = (TextView) dialoglayout
					.findViewById(R.id.zqb_dl_title);
			TextView dialogContent = (TextView) dialoglayout
					.findViewById(R.id.zqb_dl_content);
			dialogTitle.setText("提交单号");
			dialogContent.setText(category.getOrderTip());
			Button submitOrder = (Button) dialoglayout
					.findViewById(R.id.zqb_btnTag);
			Button closeBtn = (Button) dialoglayout
					.findViewById(R.id.zqb_btnCancel);

			EditText orderCode = (EditText) dialoglayout
					.findViewById(R.id.zqb_shopping_order);
			
			submitOrder.setOnClickListener(new ResearchSubmitClickListener(this, orderCode));

			closeBtn.setOnClickListener(new ResearchCancelListener(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userSession = new UserSession(this);
		picLoader = new ImageLoader(this);
		setContentView(R.layout.zqb_research);
		Intent intent = getIntent();

		// The task must be supplied in the "cate" extra; every later step in onCreate reads from
		// it.
		category = (NoticeItem) intent.getSerializableExtra("cate");

		backIcon = (ImageView) findViewById(R.id.zqb_button_back);
		selectButton = (Button) findViewById(R.id.zqb_btn_select);
		uploadButton = (Button) findViewById(R.id.zqb_btn_upload);
		sendButton = (Button) findViewById(R.id.zqb_btn_send);
		titleIcon = (ImageView) findViewById(R.id.zqb_titleicon);
		picLoader.display(category.getIconUrl(), titleIcon);

		inviteTitle = (TextView) findViewById(R.id.zqb_invite_title);
		topTitle = (TextView) findViewById(R.id.zqb_toptv_title);
		titleInfo = (TextView) findViewById(R.id.zqb_titleinfo);

		inviteTitle.setText(category.getTitle());
		topTitle.setText(category.getTitle());
		// Renders the reward as bold orange HTML, e.g. points 5 shows "奖励：+5钱宝币".
		titleInfo.setText(Html.fromHtml("奖励：" + "<font color='#F16900'><b>"
				+ "+" + category.getPoints() + "钱宝币" + "</b></font>"));

		introText = (TextView) findViewById(R.id.zqb_cate_intro);
		inviteContent = (TextView) findViewById(R.id.zqb_invite_content);

		webView = (WebView) findViewById(R.id.zqb_research_web);

		// Wraps the task content in a minimal html/body page and loads it with a fixed base URL,
		// so relative links in the content resolve against that host.
		String html = "<html>";
		html += "<body>";
		html += category.getContent();
		html += "</body>";
		html += "</html>";
		webView.loadDataWithBaseURL("http://research.example:7070", html, "text/html",
				"UTF-8", null);

		uploadLayout = (LinearLayout) findViewById(R.id.zqb_upload_main);
		sendLayout = (LinearLayout) findViewById(R.id.zqb_send_main);

		// "1" shows the image upload area and "2" shows the order-submit area; any other value
		// changes neither layout's visibility.
		if (category.getIfPic().equals("1")) {
			uploadLayout.setVisibility(View.VISIBLE);
		} else if (category.getIfPic().equals("2")) {
			sendLayout.setVisibility(View.VISIBLE);
		}


		uploadPic1Text = (TextView) findViewById(R.id.zqb_upload_pic1); // 图片选择
		uploadPic2Text = (TextView) findViewById(R.id.zqb_upload_pic2);
		uploadPic3Text = (TextView) findViewById(R.id.zqb_upload_pic3);
		uploadPic4Text = (TextView) findViewById(R.id.zqb_upload_pic4);

		uploadViews.add(uploadPic1Text);
		uploadViews.add(uploadPic2Text);
		uploadViews.add(uploadPic3Text);
		uploadViews.add(uploadPic4Text);
		
		// Every slot starts in the "截图" state, so the first tap on a slot opens the picker.
		uploadPic1Text.setText("截图");
		uploadPic2Text.setText("截图");
		uploadPic3Text.setText("截图");
		uploadPic4Text.setText("截图");

		// 返回按钮
		backIcon.setOnClickListener(this);
		// 图片选择按钮
		uploadPic1Text.setOnClickListener(this);
		uploadPic2Text.setOnClickListener(this);
		uploadPic3Text.setOnClickListener(this);
		uploadPic4Text.setOnClickListener(this);

		// 图片上传按钮
		uploadButton.setOnClickListener(this);
		
		//选择一组图片上传按钮
		selectButton.setOnClickListener(this);
		
		// 提交按钮
		sendButton.setOnClickListener(this);

		// 所选图片的路径，每张图片分别设置一个路径存放地
		// *****************可设定最多四个图片同时上传*****************************
		// 所选图片路径1
		picPath1 = (TextView) findViewById(R.id.zqb_upload_pic1_path);

		// 所选图片路径2
		picPath2 = (TextView) findViewById(R.id.zqb_upload_pic2_path);

		// 所选图片路径3
		picPath3 = (TextView) findViewById(R.id.zqb_upload_pic3_path);

		// 所选图片路径4
		picPath4 = (TextView) findViewById(R.id.zqb_upload_pic4_path);

		pathViews.add(picPath1);
		pathViews.add(picPath2);
		pathViews.add(picPath3);
		pathViews.add(picPath4);
		
		picPath1.setOnClickListener(this);
		picPath2.setOnClickListener(this);
		picPath3.setOnClickListener(this);
		picPath4.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Created with the activity instance, so it already exists before any upload callback arrives.
	 */
	private Handler handler = new ResearchHandler(ResearchActivity.this);
}

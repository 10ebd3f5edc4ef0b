/*
 * Collects a username and password to bind an account and checks them before starting UserBindTask
 * in the background. A cancellable progress dialog stays on screen while the task runs. The check
 * trims both fields, rejects empty values and rejects a password that contains any character from
 * the Unicode blocks tested in isChineseChar.
 */
package com.melvitec.zhengqb.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.melvitec.zhengqb.R;

import java.lang.Character.UnicodeBlock;
import java.util.HashMap;

/**** 用户绑定页面 ****/

public class UserBindActivity extends BaseActivity implements OnClickListener {

	private EditText usernameInput;
	private EditText pwdInput;
	private ImageView backButton;
	private Button submitButton;
	ProgressDialog progressDialog;
	public HashMap params = new HashMap();
	private String username;
	private String password;

	/**
	 * Matches whole Unicode blocks, not only ideographs. General punctuation, CJK symbols and
	 * halfwidth/fullwidth forms also count, so a fullwidth letter or an em dash makes a password
	 * count as Chinese.
	 */
	private boolean isChineseChar(char c) {
		UnicodeBlock ub = UnicodeBlock.of(c);
		return (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == UnicodeBlock.GENERAL_PUNCTUATION
				|| ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
	}

	// 判断是否是中文汉字符合
	public boolean containsChinese(String text) {
		// Stops at the first match. An empty string has no characters and returns false.
		boolean result = false;
		char[] ch = text.toCharArray();
		for (char c : ch) {
			if (isChineseChar(c)) {
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	public void onClick(View v) {

		if (v == backButton) {
			finish();
		}
		if (v == submitButton) {
			// Trimming happens before the empty check, so input made only of spaces counts as
			// empty, and the trimmed values are what UserBindTask receives.
			username = usernameInput.getText().toString().trim();
			password = pwdInput.getText().toString().trim();
			if (username.equals("") || password.equals("")) {
				Toast.makeText(UserBindActivity.this, "用户名或密码不能为空",
						Toast.LENGTH_SHORT).show();
			} else if (containsChinese(password)) {
				Toast.makeText(UserBindActivity.this, "密码不能包含中文",
						Toast.LENGTH_SHORT).show();
			} else {
				progressDialog = new ProgressDialog(this);
				// 设置进度条风格，风格为圆形，旋转的
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				// 设置ProgressDialog 标题
				progressDialog.setTitle("绑定");
				// 设置ProgressDialog 提示信息
				progressDialog.setMessage("正在绑定中...");
				// 设置ProgressDialog 的进度条是否不明确
				progressDialog.setIndeterminate(false);
				// 设置ProgressDialog 是否可以按退回按钮取消
				progressDialog.setCancelable(true);
				// 让ProgressDialog显示
				progressDialog.show();
				// The dialog is already showing when the task starts. The task gets this activity
				// and the checked credentials.
				new UserBindTask(UserBindActivity.this, username, password)
						.execute(new String[0]);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_user_bind);

		backButton = (ImageView) findViewById(R.id.zqb_btn_back);
		backButton.setOnClickListener(this);
		usernameInput = (EditText) findViewById(R.id.zqb_price_username);
		pwdInput = (EditText) findViewById(R.id.zqb_price_pwd);
		submitButton = (Button) findViewById(R.id.zqb_price_submit);
		submitButton.setOnClickListener(this);
	}
}

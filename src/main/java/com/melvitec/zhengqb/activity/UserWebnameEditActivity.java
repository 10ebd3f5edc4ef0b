/*
 * Shows a single text field with save and cancel buttons. Both listeners get the activity and
 * reach the field and the progress dialog through it.
 */
package com.melvitec.zhengqb.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.melvitec.zhengqb.R;

/**
 * Feedback form: the typed text goes to the server through WebnameSubmitTask.
 */
public class UserWebnameEditActivity extends BaseActivity {

	/**
	 * This is the only input on the screen, whatever its name. Being package-private, the save
	 * listener can reach it through the activity.
	 */
	EditText phoneEdit;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the one-field edit layout of UserInfoEditActivity.
		setContentView(R.layout.zqb_userinfo_edit);
		((TextView) findViewById(R.id.zqb_toptv_title)).setText("反馈信息");
		phoneEdit = (EditText) findViewById(R.id.zqb_userinfo_edit);
		findViewById(R.id.zqb_Button_OK).setOnClickListener(new WebnameSaveClickListener(this));
		findViewById(R.id.zqb_Button_Cancel).setOnClickListener(new WebnameCancelClickListener(this));
	}

}

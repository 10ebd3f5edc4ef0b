/*
 * Builds a centred loading dialog from a fixed style and layout. create replaces a static instance
 * on each call. setMessage writes to that latest instance, not necessarily to the object it is
 * called on, and returns that instance for chaining.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.melvitec.zhengqb.R;

public class LoadingDialog extends Dialog {

	private static LoadingDialog instance = null;
	private Context context = null;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static LoadingDialog create(Context context) {
		instance = new LoadingDialog(context, R.style.CustomProgressDialog);
		instance.setContentView(R.layout.customprogressdialog);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;

		return instance;
	}

	public LoadingDialog setMessage(String strMessage) {
		TextView tvMsg = (TextView) instance.findViewById(R.id.id_tv_loadingmsg);

		// The message is set only when the layout contains the text view.
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}

		return instance;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (instance == null) {
			return;
		}
	}
}

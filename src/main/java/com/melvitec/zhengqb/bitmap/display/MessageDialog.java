/*
 * Shows a dialog with the given layout and puts the message into its zqb_dl_content text view,
 * which the layout must contain.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.melvitec.zhengqb.R;

public class MessageDialog extends Dialog {
	private TextView contentText; 
	Context context;
	private String message;
	int layoutId;
	public MessageDialog(Context context, int theme,int layoutId,String message) {
		super(context,theme);
		this.context = context;
		this.layoutId = layoutId;
		this.message = message;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		contentText = (TextView)findViewById(R.id.zqb_dl_content);
		// A null message shows empty text.
		contentText.setText(message);
	}
}

/*
 * Queries the external image store for file paths, newest modified first, and shows them in a
 * multiple-choice list built in code under an OK button. The OK tap collects the ticked positions,
 * maps them back to paths in the same order and returns them. The list never changes after
 * onCreate, so positions and paths stay aligned.
 */
package com.melvitec.zhengqb.imagescan;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the pictures of the device's image store; the ticked ones go back to the caller as the
 * string list "paths".
 */
public class ShowGroupImageActivity extends Activity implements View.OnClickListener {

	private ListView listView;
	private ArrayList<String> images = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// A null cursor leaves the list empty, so the screen still opens and OK returns an empty
		// list.
		while (cursor != null && cursor.moveToNext()) {
			images.add(cursor.getString(0));
		}
		if (cursor != null) {
			cursor.close();
		}

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button okButton = new Button(this);
		okButton.setText("确定");
		okButton.setOnClickListener(this);
		listView = new ListView(this);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, images));
		layout.addView(okButton);
		layout.addView(listView);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> paths = new ArrayList<String>();
		SparseBooleanArray checked = listView.getCheckedItemPositions();
		for (int i = 0; i < images.size(); i++) {
			// Rows never touched are absent from the array and read as false.
			if (checked.get(i)) {
				paths.add(images.get(i));
			}
		}
		setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
		finish();
	}
}

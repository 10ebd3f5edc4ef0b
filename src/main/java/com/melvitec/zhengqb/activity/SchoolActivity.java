/*
 * Lists the schools passed in the "list" extra and narrows the list as the user types in the
 * search box. SearchTextWatcher receives this activity, and filterSchools swaps the adapter's
 * items for the matching subset.
 */
package com.melvitec.zhengqb.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.bitmap.display.ClearEditText;
import com.melvitec.zhengqb.model.School;
import com.melvitec.zhengqb.utils.PinyinHelper;

import java.util.ArrayList;
import java.util.List;

public class SchoolActivity extends BaseActivity {

	private ClearEditText searchEdit;
	private ListView listView;
	private SchoolAdapter adapter ;
	private List schools;
	private ImageView backIcon;

	private PinyinHelper pinyinHelper ;

	/**
	 * An empty term restores the full list. Otherwise a school matches if its name contains the
	 * term or if the pinyin form from pinyinHelper starts with it; matches keep their original
	 * order, and no match gives an empty list.
	 */
	void filterSchools(String searchTerm){

		List filterList = new ArrayList();
		if(!TextUtils.isEmpty(searchTerm)){
			filterList.clear();
			for(School school : (List<School>)schools){
				String name = school.getName();
				if (name.indexOf(searchTerm.toString()) != -1
						|| pinyinHelper.toPinyin(name).startsWith(
								searchTerm.toString())) {
					filterList.add(school);
				}
			}
		}else{
			filterList = schools ;
		}

		adapter.setItems(filterList);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_school_list);

		pinyinHelper = PinyinHelper.getInstance();
		searchEdit = (ClearEditText) this.findViewById(R.id.filter_edit);
		
		
		backIcon = (ImageView) findViewById(R.id.zqb_btn_back);
		backIcon.setOnClickListener(new SchoolCloseListener(this));
		Intent intent = this.getIntent();

		// The adapter starts with the full list that filterSchools falls back to when the search
		// box is empty.
		schools = (List) intent.getSerializableExtra("list");
		listView = (ListView) this.findViewById(R.id.zqb_lv_body);
		adapter = new SchoolAdapter(this, this, schools);
		listView.setAdapter(adapter);

		searchEdit.addTextChangedListener( new SearchTextWatcher(this));
	}



}

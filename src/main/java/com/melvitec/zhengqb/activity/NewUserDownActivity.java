package com.melvitec.zhengqb.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ListView;

import com.melvitec.zhengqb.R;

import java.util.List;

public class NewUserDownActivity extends BaseActivity {
    private ListView listView;
    private List items;
    private NewUserDownAdapter adapter;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zqb_newuserdown_list);
        
        // Unchecked cast of the "list" extra. A missing extra passes null to the adapter.
        items = (List)(getIntent().getSerializableExtra("list"));
        listView = (ListView)findViewById(R.id.zqb_listView);
        adapter = new NewUserDownAdapter(this, this, items);
        listView.setAdapter(adapter);
    }
}

/*
 * Lists the items passed in the "list" extra under a header button. Tapping the button starts
 * NewUserService with all of the launching intent's extras copied into the service intent.
 */
package com.melvitec.zhengqb.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.backend.NewUserService;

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
        
        // Null if the extra is missing; the cast is unchecked.
        items = (List)(getIntent().getSerializableExtra("list"));
        listView = (ListView)findViewById(R.id.zqb_listView);
        Button installAll = new Button(this);
        installAll.setText("一键安装");
        installAll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // putExtras(Intent) copies every extra of the intent that opened this activity, so
                // the service sees the same "list".
                startService(new Intent(NewUserDownActivity.this, NewUserService.class).putExtras(getIntent()));
            }
        });
        // Added before setAdapter, which older Android versions require. The header takes list
        // position 0.
        listView.addHeaderView(installAll);
        adapter = new NewUserDownAdapter(this, this, items);
        listView.setAdapter(adapter);
    }
}

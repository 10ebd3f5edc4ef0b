/*
 * Shows the ranking screen using the news layout and wires only its back button, whose listener is
 * given this activity.
 */
package com.melvitec.zhengqb.activity;

import android.os.Bundle;
import android.widget.Button;

import com.melvitec.zhengqb.R;

public class MoreRanklistActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zqb_more_news);
        
        Button backButton = (Button)findViewById(R.id.zqb_button_back);
        backButton.setOnClickListener(new CloseRanklistListener(this));
    }

}

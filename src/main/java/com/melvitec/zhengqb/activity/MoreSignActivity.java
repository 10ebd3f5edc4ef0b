/*
 * Sign-in screen. On create, SignInInfoTask is started for the days and points views. The sign
 * button and the new-user button both start a SignInTask, and the back image finishes the
 * activity. The category comes from the launching intent's "cate" extra.
 */
package com.melvitec.zhengqb.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.model.UserSession;

public class MoreSignActivity extends BaseActivity implements View.OnClickListener {
    private AppInfo2 category;
    private ImageView backButton;
    Button newUserButton, signButton;
    LinearLayout progressLayout, contentLayout;
    TextView signDays, signPoints;
    ProgressDialog progressDialog;
    UserSession userInfo;
    
    @Override
    public void onClick(View view) {
        // The sign and new-user buttons run the same task. Each tap starts another task, so
        // repeated taps run several at once.
        if (view == signButton) {
            new SignInTask(this, this).execute();
        }

        if (view == newUserButton) {
            new SignInTask(this, this).execute();
        }
        
        //返回按钮
        if (view == backButton) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zqb_user_tosign);
        
        // Null when the launching intent has no "cate" extra.
        category = (AppInfo2) this.getIntent().getSerializableExtra("cate");
        // Uses the application context rather than the activity.
        userInfo = new UserSession(getApplicationContext());

        backButton = (ImageView) findViewById(R.id.zqb_button_back);
        backButton.setOnClickListener(this);
        
        signButton = (Button) findViewById(R.id.zqb_btn_sign);
        signButton.setOnClickListener(this);

        progressLayout = (LinearLayout) findViewById(R.id.zqb_progressbar_layout);
        contentLayout = (LinearLayout) findViewById(R.id.zqb_LinearLayout_1);
        
        signDays = (TextView)findViewById(R.id.zqb_sign_days);
        signPoints = (TextView)findViewById(R.id.zqb_sign_points);
        
        newUserButton = (Button)findViewById(R.id.zqb_btn_newuser);
        newUserButton.setOnClickListener(this);
        
        // Started last, once every view field has been assigned.
        new SignInInfoTask(this, this).execute();
    }
}

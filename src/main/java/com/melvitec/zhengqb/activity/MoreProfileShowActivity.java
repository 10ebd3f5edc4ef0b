/*
 * Shows the signed-in user's saved profile fields, read from a fresh UserSession, and moves the
 * header background image at half the scroll speed. loadUserInfo registers this activity as the
 * MyScrollView callback, so every scroll change arrives in onPositionChanged and shifts the
 * image's top margin; onReachTop puts it back at zero. Coming back from an activity started with
 * request code 0 runs loadUserInfo again, so edited values show up.
 */
package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.UserSession;

public class MoreProfileShowActivity extends BaseActivity implements ScrollCallback {
    private MyScrollView scrollView;
    private ImageView profileBg;
    /**
     * Header height in pixels; 0 means it has not been read from resources yet.
     */
    int headBgHeight = 0;
    /**
     * Fraction of the scroll distance that the background moves.
     */
    float parallaxRatio = 0.5f;
    
    /**
     * Reads the height and builds a single LayoutParams on the first call, then reuses both and
     * changes only the top margin. A negative offset pulls the image up behind the content.
     */
    private void updateBgMargin(int offset) {
        if (headBgHeight == 0)
            headBgHeight = getResources().getDimensionPixelSize(R.dimen.image_profile_headbg_height);
        
        if (layoutParams == null)
            layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, headBgHeight);
        
        layoutParams.setMargins(0, offset, 0, 0);
        profileBg.setLayoutParams(layoutParams);
    }

    /**
     * Shared by every updateBgMargin call and null until the first scroll callback arrives.
     */
    RelativeLayout.LayoutParams layoutParams;

    private void loadUserInfo() {
        scrollView = (MyScrollView) this.findViewById(R.id.sv_profile);
        profileBg = (ImageView) findViewById(R.id.iv_profile_bg);
        
        // Runs again on each reload, so the callback and the touch handling set up by
        // initChildView are installed again each time.
        scrollView.setOnScrollListener(this);
        // initChildView attaches touch handling only if the scroll view already has a child, so it
        // must follow setContentView.
        scrollView.initChildView();
        
        UserSession session = new UserSession(this);
        TextView phoneText = (TextView) findViewById(R.id.zqb_Et_Profile_sjnum);
        TextView qqText = (TextView) findViewById(R.id.zqb_et_Profile_QQ);
        TextView alipayText = (TextView) findViewById(R.id.zqb_et_Profile_Alipay);
        TextView tenpayText = (TextView) findViewById(R.id.zqb_et_Profile_Tennum);
        TextView nickNameText = (TextView) findViewById(R.id.zqb_et_Profile_NickName);
        TextView emailText = (TextView) findViewById(R.id.zqb_et_Profile_Email);
        phoneText.setText(session.getPhone());
        qqText.setText(session.getQq());
        alipayText.setText(session.getAlipay());
        tenpayText.setText(session.getTenpay());
        nickNameText.setText(session.getNickName());
        emailText.setText(session.getEmail());
    }

    @Override
    public void onPositionChanged(int position) {
        // Worked example: a scroll of 200 px gives a margin of -(200 * 0.5) = -100, so the image
        // rises 100 px. The int cast truncates toward zero, so a 3 px scroll gives -1.
        updateBgMargin(0 - (int) (position * parallaxRatio));
    }

    @Override
    public void onScrollStop() {
        
    }

    @Override
    public void onReachTop() {
        // Clears any leftover parallax offset when the list is back at the top.
        updateBgMargin(0);
    }

    @Override
    public void onReachBottom() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        //返回后刷新资料显示
        if (requestCode == 0)
            this.loadUserInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zqb_userinfo_showing);
        
        this.loadUserInfo();
        
        Button closeButton = (Button) findViewById(R.id.zqb_text_button_close);
        Button editButton = (Button) findViewById(R.id.zqb_text_button_edit);
        
        closeButton.setOnClickListener(new CloseProfileShowListener(this));
        editButton.setOnClickListener(new OpenProfileEditListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
}

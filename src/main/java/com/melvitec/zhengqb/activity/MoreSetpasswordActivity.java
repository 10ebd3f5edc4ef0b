/*
 * Password-change screen with old, new and confirm fields. When the session has no saved password,
 * the old-password field is hidden and the new-password field takes the top-rounded background.
 * Submission goes to PasswordSubmitListener, which is given this activity. containsCjk uses
 * isCjkChar to test text for characters in the CJK ideograph, punctuation or full- and half-width
 * Unicode blocks.
 */
package com.melvitec.zhengqb.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.DensityUtils;

import java.lang.Character.UnicodeBlock;

public class MoreSetpasswordActivity extends BaseActivity {
    EditText oldPasswordEdit, passwordEdit, affirmPasswordEdit;
    Button submitButton;
    LinearLayout progressLayout;
    ProgressDialog progressDialog;
    TextView errorText;
    String oldPassword, newPassword, confirmPassword;

    /**
     * 判断字符是否是中日韩字符或标点
     * 
     * @param c
     *            字符
     * @return 是否是中日韩字符或标点
     */
    private boolean isCjkChar(char c) {
        UnicodeBlock ub = UnicodeBlock.of(c);
        return ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS // 中日韩字符
                || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS // 中日韩兼容字符
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A // 中日韩扩展字符A
                || ub == UnicodeBlock.GENERAL_PUNCTUATION // 常用标点
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION // 中日韩符号和标点
                || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS; // 半角及全角
    }

    
        /**
         * Stops at the first character that isCjkChar accepts. For example, "abc中" returns true at
         * index 3, and "" returns false. General punctuation such as an em dash also counts. A
         * null text throws NullPointerException from toCharArray.
         */
        public boolean containsCjk(String text) {
        char[] chars = text.toCharArray();
        boolean result = false;
        for (int i = 0; i < chars.length; i++) {
            if (this.isCjkChar(chars[i])) {
                result = true;
                break;
            }
        }
        return result;
    }
    
    @SuppressLint("NewApi")
    protected void initViews() {
        submitButton = (Button) findViewById(R.id.zqb_btn_Submit);
        oldPasswordEdit = (EditText) findViewById(R.id.zqb_userinfo_edit);
        passwordEdit = (EditText) findViewById(R.id.zqb_epassword);
        UserSession session = new UserSession(this);
        // An empty saved password means there is no old password to check, so its field is removed
        // from the layout. The equals call needs getPassword to return a non-null value.
        if (session.getPassword().equals("")) {
            oldPasswordEdit.setVisibility(View.GONE);
            
            //隐藏上方输入框后调整密码编辑框的背景和边距
            passwordEdit.setBackground(getResources().getDrawable(R.drawable.zqb_wane_top));
            // After the field above is removed, the new-password field becomes the top field, so
            // it gets the same value of 8 on all four sides.
            passwordEdit.setPadding(DensityUtils.dip2px(this, 8), DensityUtils.dip2px(this, 8),
                    DensityUtils.dip2px(this, 8), DensityUtils.dip2px(this, 8));
        }
        affirmPasswordEdit = (EditText) findViewById(R.id.zqb_Eaffirmepassword);
        progressLayout = (LinearLayout) findViewById(R.id.zqb_progressbar_layout);
        errorText = (TextView) findViewById(R.id.zqb_erroText);

        submitButton.setOnClickListener(new PasswordSubmitListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zqb_resetpassword);

        // Must run after setContentView, because findViewById looks in the inflated layout.
        initViews();

        ImageView backImage = (ImageView) findViewById(R.id.zqb_btn_back);
        backImage.setOnClickListener(new PasswordCloseListener(this));
    }
}

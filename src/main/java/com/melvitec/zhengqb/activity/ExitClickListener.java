package com.melvitec.zhengqb.activity;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final BaseActivity activity;
    ExitClickListener(BaseActivity activity){
        this.activity = activity;
    }
    @Override
            public void onClick(View v) {
                // Must run before killProcess; nothing after that call executes.
                com.d.a.b.c(activity);
                android.os.Process.killProcess(android.os.Process.myPid());
                }
}

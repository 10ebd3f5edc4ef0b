/*
 * Handles UI-thread messages that update one of four picture slots on the activity. A what of 2
 * writes a response and an elapsed time into a path text, and a what of 5 writes msg.obj into an
 * upload text. arg1 picks the slot from 1 to 4, and any other arg1 or what is ignored.
 */
package com.melvitec.zhengqb.activity;

import android.os.Handler;
import android.os.Message;

class ResearchHandler extends Handler {
    final ResearchActivity activity;

    ResearchHandler(ResearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:

                // For example, an obj of "ok" with getElapsedSeconds returning 3 gives
                // "响应信息：ok\n耗时：3秒". The seconds come from Uploader, not from the message.
                String message = "响应信息："+msg.obj+"\n耗时："+ com.melvitec.zhengqb.utils.Uploader.getElapsedSeconds()+"秒";
                if (msg.arg1 == 1) {
                    activity.picPath1.setText(message);
                } else if (msg.arg1 == 2) {
                    activity.picPath2.setText(message);
                } else if (msg.arg1 == 3) {
                    activity.picPath3.setText(message);
                } else if (msg.arg1 == 4) {
                    activity.picPath4.setText(message);
                }
                break;
            case 5:

                if (msg.arg1 == 1) {
                    // msg.obj must be a CharSequence here, or the cast throws.
                    activity.uploadPic1Text.setText((CharSequence)msg.obj);
                } else if (msg.arg1 == 2) {
                    activity.uploadPic2Text.setText((CharSequence)msg.obj);
                } else if (msg.arg1 == 3) {
                    activity.uploadPic3Text.setText((CharSequence)msg.obj);
                } else if (msg.arg1 == 4) {
                    activity.uploadPic4Text.setText((CharSequence)msg.obj);
                }

                break;
        }
        super.handleMessage(msg);
    }

}

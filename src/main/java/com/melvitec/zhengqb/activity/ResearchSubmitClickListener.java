/*
 * Reads the number typed in the given field and, if it is non-empty, submits it through a
 * ResearchSubmitTask. Otherwise it asks for input with a toast.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class ResearchSubmitClickListener implements View.OnClickListener {
    final ResearchActivity activity;
    private EditText input;

    public ResearchSubmitClickListener(ResearchActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        if (input.getText() != null && !(input.getText().toString().equals(""))) {
            String asin = input.getText().toString();
            String[] params = {asin};
            ResearchSubmitTask task = new ResearchSubmitTask(activity);
            task.execute(params);
            // execute runs onPreExecute at once, so the progress dialog is already showing when
            // the order dialog is cancelled.
            activity.orderDialog.cancel();

        } else {

            Toast.makeText(activity, "请先输入单号！", Toast.LENGTH_SHORT).show();

        }

    }
}

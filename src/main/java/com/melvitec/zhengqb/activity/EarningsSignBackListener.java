/*
 * Closes the sign-in earnings screen by finishing its activity when the attached view is clicked.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class EarningsSignBackListener
    implements android.view.View.OnClickListener
{
    final EarningsSignActivity activity;

    EarningsSignBackListener(EarningsSignActivity earningsSign)
    {
        activity = earningsSign;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}

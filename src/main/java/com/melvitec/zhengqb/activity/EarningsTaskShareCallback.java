/*
 * Share-content customization hook for the task screen's one-key share, called with the chosen
 * platform and its ShareParams. onShare compares the platform name with WeChat Moments and changes
 * none of the parameters.
 */
package com.melvitec.zhengqb.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.moments.WechatMoments;

class EarningsTaskShareCallback
    implements ShareContentCustomizeCallback
{
    final EarningsTaskActivity activity;

    EarningsTaskShareCallback(EarningsTaskActivity earningsTask)
    {
        activity = earningsTask;

    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams shareparams)
    {
        if(WechatMoments.NAME.equals(platform.getName()))
        {
        }
    }
}

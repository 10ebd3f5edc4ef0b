/*
 * Stubs a hidden platform check out of the activity launch path so that Robolectric can start
 * activities on SDK 35.
 */
package com.melvitec.zhengqb.shadows;

import android.content.Context;
import android.content.Intent;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * SDK 35's ActivityThread.performLaunchActivity asks SdkSandboxActivityAuthority whether the intent is an SDK
 * sandbox activity, passing ActivityThread.mSystemContext (null under Robolectric) and then calling
 * IPackageManager.getSdkSandboxPackageName (unsupported by Robolectric's package-manager proxy). Answer "no".
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class NoSdkSandboxActivities {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        // Every intent is treated as an ordinary one. Neither argument is read, so the null
        // context never reaches code that would use it.
        return false;
    }
}

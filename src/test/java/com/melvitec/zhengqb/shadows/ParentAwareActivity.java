/*
 * Lets getParent() see the parent that the real Activity.attach(..) stores, so that child
 * activities hosted inside an activity group can reach their host.
 */
package com.melvitec.zhengqb.shadows;

import android.app.Activity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * ShadowActivity.getParent() returns only a parent set through shadowOf(a).setParent(..); an activity launched by
 * LocalActivityManager gets its parent through Activity.attach(..) into the real field mParent. Fall back to it.
 */
@Implements(Activity.class)
public class ParentAwareActivity extends ShadowActivity {
    @Implementation
    @Override
    protected Activity getParent() {
        Activity parent = super.getParent();
        // A parent set on the shadow wins. Otherwise the real field is read by reflection, and the
        // result is null when neither is set.
        return parent != null ? parent : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
    }
}

package com.melvitec.zhengqb.shadows;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;

/** Replaces ShadowTabHost.ShadowTabSpec: real TabSpec (setContent(Intent) -> IntentContentStrategy). */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {}

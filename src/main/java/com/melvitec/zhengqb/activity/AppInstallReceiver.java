/*
 * Reacts to the "com.melvitec.baitongboradcast" broadcast for BauTongAppActivity. It reads the
 * AppInfo extra "cate", removes every entry in the activity's items list that has the same package
 * name, then refreshes listAdapter and shows a long toast naming the app.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.melvitec.zhengqb.backend.InstallReceiver;
import com.melvitec.zhengqb.model.AppInfo;

class AppInstallReceiver extends InstallReceiver {
	final BauTongAppActivity activity;
         AppInstallReceiver(BauTongAppActivity bauTongAppActivity,
			BauTongAppActivity bauTongAppActivity2) {
		activity = bauTongAppActivity;
	}

		public void onReceive(Context context, Intent intent)
		  {
		    // Intents with any other action are ignored.
		    if (intent.getAction().equals("com.melvitec.baitongboradcast"))
		    {
		    	AppInfo app = (AppInfo)intent.getSerializableExtra("cate");
		      intent.getStringExtra("starttime");
		      intent.getStringExtra("endtime");
		      for (int i = 0;; i++)
		      {
		        if (i >= activity.items.size())
		        {
		        	activity.listAdapter.notifyDataSetChanged();
		          Toast.makeText(activity, "恭喜！[" + app.getName() + "]安装成功，稍后我们将通知您的到账情况", Toast.LENGTH_LONG).show();
		          return;
		        }
		        // Entries with a null package name are kept. The i-- after remove makes the next
		        // pass re-check the index the following entry has shifted into, so adjacent
		        // matches are all removed.
		        if ((((AppInfo)activity.items.get(i)).getPackageName() == null) || 
		          (!((AppInfo)activity.items.get(i)).getPackageName().equals(app.getPackageName())))
		          continue;
		        activity.items.remove(i--);
		      }
		    }
		  }
	}

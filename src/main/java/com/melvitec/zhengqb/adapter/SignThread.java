/*
 * Runs after the app has been launched for signing. It records a start time, sleeps for time
 * seconds and records an end time. It then searches running processes for a name equal to the
 * process_name or pgname parameter of the item's download URL. On the first match it calls
 * SignClient.signApp once and posts what 0 (success) or what 1 (failure), with the item, to the
 * adapter's handler. If nothing matches or the wait fails, no message is sent.
 */
package com.melvitec.zhengqb.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Message;

import com.melvitec.zhengqb.api.SignClient;
import com.melvitec.zhengqb.model.AppInfo2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class SignThread extends Thread{
	final SignAdapter adapter;
	
	private Context context;
	
	private String time;
	
	private AppInfo2 item;
	
	public SignThread(SignAdapter adapter, Context context, String time, AppInfo2 item){
		this.adapter = adapter;
		this.context = context;
		this.time = time;
		this.item = item;
	}
	
	@Override
	public void run(){
		// A null time skips all work, so no message is ever posted for that item.
		if(this.time!=null&&this.time!=""){
				try {
					SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String startTime = df.format(new Date());
					// time is a count of seconds: "30" sleeps 30000 ms. Text that is not a number
					// throws NumberFormatException, which is caught below.
					sleep(1000L*Long.valueOf(this.time));
					String endTime = df.format(new Date());
					
					ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);  
					List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();//获取运行中的进程信息
					
					String url = item.getDownloadUrl();
					Uri u = Uri.parse(url);
					// Two names are accepted, because a matching process may go by the separate
					// process name or by the package name.
					String pgname = u.getQueryParameter("pgname");
					String processName = u.getQueryParameter("process_name");
					for(int i=0;i<procInfos.size();i++){  
			            // 进程名称
			            if(procInfos.get(i).processName.equals(processName)||procInfos.get(i).processName.equals(pgname)){
				            // The server call runs on this thread. The first matching process
				            // triggers the one call and message; the loop stops there.
				            if(new SignClient(context).signApp(item, startTime, endTime)){
				            	// Messages reach SignHandler on the adapter's thread. On what 0 it
				            	// removes the item from the list and refreshes it.
				            	Message msg =new Message();
				            	msg.obj = item;
				    	    	msg.what = 0;
				    	    	adapter.handler.sendMessage(msg);
				            }else{
				            	Message msg =new Message();
				            	msg.obj = item;
				    	    	msg.what = 1;
				    	    	adapter.handler.sendMessage(msg);
				            }
				            break;
			            }
			        }
					// Returns whether or not a process matched, so the row stays on the
					// in-progress label until it is redrawn.
					return;
				} catch (NumberFormatException e) {
					// Failures only print a stack trace; no result message is posted.
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		}
	}
}

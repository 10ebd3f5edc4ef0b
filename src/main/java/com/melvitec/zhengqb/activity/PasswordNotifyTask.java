/*
 * Background follow-up to a successful password change: it calls LoginRequest.login with an empty
 * string on the parent task's activity. The outcome is ignored, since onPostExecute does nothing.
 */
package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;

import com.melvitec.zhengqb.api.LoginRequest;

class PasswordNotifyTask extends AsyncTask<Object, Integer, Object> {
	
	final ChangePasswordTask parentTask ;
	
	PasswordNotifyTask(ChangePasswordTask changePasswordTask) {
		this.parentTask = changePasswordTask;
	}

	@Override
	protected Object doInBackground(Object... params) {
		new LoginRequest( parentTask.activity).login("") ;
		return  null ;
	}

	@Override
	protected void onPostExecute(Object result) {
		
	}

	
}

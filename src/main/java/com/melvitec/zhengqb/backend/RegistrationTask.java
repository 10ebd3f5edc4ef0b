/*
 * Sends a JPush registration id to the server through PushIdRequest.updatePushId on a worker
 * thread; nothing is done with the result.
 */
package com.melvitec.zhengqb.backend;

import android.content.Context;
import android.os.AsyncTask;

import com.melvitec.zhengqb.api.PushIdRequest;

class RegistrationTask extends AsyncTask {
	final PushReceiver receiver;
	private Context context;
	private String registrationId;

	public RegistrationTask(PushReceiver receiver, Context context,	String registrationId) {
		this.receiver = receiver;
		this.context = context;
		this.	registrationId = registrationId;
	}

	

	@Override
	protected Object doInBackground(Object... params) {
		PushIdRequest request = new PushIdRequest(context);
		request.updatePushId(registrationId);
		return null;	
	}



	@Override
	protected void onPostExecute(Object result) {
	}



	
	
}

/*
 * Binder returned by LocalService.onBind; it only carries a reference back to that service.
 */
package com.melvitec.zhengqb.backend;

import android.os.Binder;

public class LocalBinder extends Binder {
	final LocalService service;
	
	public LocalBinder(LocalService service){
		this.service=service;
	}
}

/*
 * Binder returned by NewUserService.onBind; it only carries a reference back to that service.
 */
package com.melvitec.zhengqb.backend;

import android.os.Binder;

public class NewUserBinder extends Binder {
	final NewUserService service;
	
	public NewUserBinder(NewUserService service){
		this.service=service;
	}
}

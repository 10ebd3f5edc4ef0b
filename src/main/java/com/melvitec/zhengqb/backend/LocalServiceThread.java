/*
 * Builds a ServiceWorker for the owning service and runs process with the query given at
 * construction; LocalService always passes an empty query.
 */
package com.melvitec.zhengqb.backend;

import com.melvitec.zhengqb.api.ServiceWorker;

class LocalServiceThread extends Thread {
	final LocalService service;
	private String query;

	public LocalServiceThread(LocalService service, String query) {
		this.service = service;
		this.query = query;
	}

	@Override
	public void run() {
		ServiceWorker worker = new ServiceWorker(service);
		worker.process(query);
	}
}

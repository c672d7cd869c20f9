/*
 * Adapts the manager's selfTest to a TimerTask so that a java.util.Timer can run it on a schedule.
 */
package com.lanralix.common.client;

import java.util.TimerTask;

public class SelfTestTask extends TimerTask {
	private AbstractClientApiManager clientApiManager;
	
	public SelfTestTask(AbstractClientApiManager clientApiManager) {
		this.clientApiManager = clientApiManager;
	}

	@Override
	public void run() {
		clientApiManager.selfTest();
	}
}

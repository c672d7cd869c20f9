/*
 * Single eagerly created instance of the base API manager; the private constructor leaves
 * getInstance as the only way to reach it.
 */
package com.lanralix.common.client.impl;

import com.lanralix.common.client.AbstractClientApiManager;

public class CommonClientApiManager extends AbstractClientApiManager {

	private static final CommonClientApiManager thisObj = new CommonClientApiManager();

	private CommonClientApiManager() {}

	public static CommonClientApiManager getInstance() {
		return thisObj;
	}

}

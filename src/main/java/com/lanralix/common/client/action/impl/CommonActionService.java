/*
 * Concrete action service that uses the base class behavior unchanged, configured by the given
 * ApiConfig.
 */
package com.lanralix.common.client.action.impl;

import com.lanralix.common.client.ApiConfig;
import com.lanralix.common.client.action.AbstractClientActionService;

public class CommonActionService extends AbstractClientActionService {

	public CommonActionService(ApiConfig apiConfig) {
		super(apiConfig);
	}

}

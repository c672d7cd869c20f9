/*
 * Contract for a pluggable action service: URL lookup per action name, parameter merging, and
 * hooks run on success or error of a server call.
 */
package com.lanralix.common.client.action;

import com.lanralix.common.client.RequestParam;
import com.lanralix.common.dto.ResponseDTO;

import java.util.Map;

public interface ClientActionService {

	public String getActionUrl(String action);

	/**
	 * The default map may be modified by implementations, as the base class does.
	 */
	public Map<String, String> getParamMap(RequestParam apiParam, Map<String, String> defalutParamMap);

	ResponseDTO processSuccess(RequestParam apiParam, boolean isEncrypt, ResponseDTO responseDTO, Object request, Object response);

	ResponseDTO processError(RequestParam apiParam, boolean isEncrypt, ResponseDTO responseDTO, Object request, Object response);

	void destory();
}

package com.lanralix.sso.client;

import com.lanralix.common.client.AbstractClientApiManager;
import com.lanralix.common.client.ClientResponseDTO;
import com.lanralix.common.client.RequestParam;
import com.lanralix.common.client.action.CommonAction;
import com.lanralix.common.constant.CommonErrorCode;
import com.lanralix.common.constant.TokenAlgType;
import com.lanralix.common.constant.TokenResType;
import com.lanralix.common.dto.ResponseDTO;
import com.lanralix.common.exception.BandiException;
import com.lanralix.common.util.DateUtil;
import com.lanralix.sso.constant.SsoAction;
import com.lanralix.sso.constant.SsoErrorCode;
import com.lanralix.sso.constant.SsoPropConsts;
import com.lanralix.sso.dto.SsoClientResponseDTO;
import com.lanralix.token.TokenBaseService;
import com.lanralix.token.TokenCheck;
import com.lanralix.token.TokenSignInfo;
import com.lanralix.token.constant.TokenConst;
import com.lanralix.web.http.HttpUrlConnService;

import java.security.KeyPair;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractSsoClientApiManager extends AbstractClientApiManager {

	private final Logger logger = LoggerFactory.getLogger(AbstractSsoClientApiManager.class);

	/** 세션에 로그인 체크 시간 데이터 성공 처리 시간 key */
	protected String lastCheckLoginSuccessTimeName = "_last_su_ck_tim__";
	
	/** 로그인 SSO 쿠키 이름 */
	private String ssoCookieName = "bandisnclgnso";
	/** 로그인 Device 쿠키 이름 */
	private String deviceCookieName = "bandisncdevid";

	/** 토큰 기본 서비스 */
	protected TokenBaseService tokenBaseService;

	/**
	 * 로그인 URL 경로
	 * @return String
	 */
	public String getLoginUrl() {
		return getServerUrl() + "/sso/auth";
	}
	
	/**
	 * 로그인 체크 URL 경로
	 * @return String
	 */
	public String getLoginCheckUrl() {
		return getServerUrl() + "/sso/auth/check";
	}

	/**
	 * 로그아웃 URL 경로
	 * @return String
	 */
	public String getLogoutUrl() {
		return getServerUrl() + "/sso/logout";
	}
	
	/**
	 * 적용된 SID 로그인 URL
	 * @return String
	 */
	public String getApplySidUrl() {
		return getServerUrl() + "/sso/apply/sid";
	}
	
	/**
	 * 로그인 SSO 쿠키명 리턴
	 * @return String
	 */
	public String getSsoCookieName() {
		return this.ssoCookieName;
	}
	
	/**
	 * 로그인 Device 쿠키명 리턴
	 * @return String
	 */
	public String getDeviceCookieName() {
		return this.deviceCookieName;
	}

	/**
	 * 로그인에 관련된 쿠키명 확인
	 * @param name : 쿠키명
	 * @return boolean
	 */
	protected boolean isLoginCookieName(String name) {
		// A null or empty name is never a login cookie.
		if (name == null || name.length() < 1) return false;
		
		// Names are trimmed before the comparison. They are checked against the current field
		// values, which processSuccess may have replaced.
		if (getSsoCookieName().equals(name.trim()) || getDeviceCookieName().equals(name.trim())) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * 로그인 쿠키 삭제
	 * @param request : 요청정보
	 * @param response : 응답정보
	 */
	protected void removeLoginCookies(HttpServletRequest request, HttpServletResponse response) {
		if (request == null || response == null) return;
		
		Cookie[] cookies = request.getCookies();
		
		// 쿠키명
		List<String> list = new ArrayList<String>();
		// Only the SSO cookie is removed. The device cookie is kept.
		list.add(getSsoCookieName());
		
		// Without a cookie service this returns quietly and nothing is removed.
		if (httpCookieService != null) {
			httpCookieService.removeCookies(cookies, response, list);
		}
	}
	
	/**
	 * 로그인 쿠키 정보 Map<Cookie명, Cookie값> 리턴
	 * @param request : 요청정보 
	 * @return Map<String, String>
	 */
	protected Map<String, String> getCookieMap(HttpServletRequest request) {
		// An empty mutable map is returned instead of null, so the RequestParam overload can
		// putAll into it.
		if (request == null || httpCookieService == null) {
			return new HashMap<String, String>();
		}

		Cookie[] cookies = request.getCookies();
		
		// 쿠키명
		List<String> list = new ArrayList<String>();
		list.add(getSsoCookieName());
		list.add(getDeviceCookieName());

		return httpCookieService.getCookieMap(list, cookies);
	}
	
	/**
	 * 로그인 쿠키 정보를 response에 추가
	 * @param cookies : 로그인 시 발급된 쿠키 정보 (List<String>)
	 * @param isSecure : request.isSecure() 값
	 * @param response : 응답정보
	 */
	protected void addLoginCookies(List<String> cookies, boolean isSecure, HttpServletResponse response) {
		if (response == null) return;

		if (cookies == null || cookies.isEmpty()) return;
		
		Set<String> nameSet = new HashSet<String>();
		
		// 쿠키 문자열의 첫 '=' 앞부분을 쿠키명으로 사용
		for (String cookieStr : cookies) {
			// The text is split at every '=', and the part before the first one becomes the name.
			// Example: "X=abc; Path=/; Secure;" gives ["X", "abc; Path", "/; Secure;"], so the
			// name is "X". A bare "X=" splits into one element and is skipped.
			String[] cookieValueArr = cookieStr.trim().split("=");
			if (cookieValueArr == null || cookieValueArr.length < 2) {
				continue;
			}

			String name = cookieValueArr[0].trim();
		
			// Only the first Set-Cookie string for each name is forwarded. Later ones with the
			// same name are dropped.
			if (nameSet.contains(name)) {
				continue;
			}
		
			if (!isLoginCookieName(name)) {
				continue;
			}
		
			// On a non-secure request the exact text "Secure;" is removed so the browser keeps the
			// cookie over plain HTTP. The word "Secure" without a following ';' is left as it is.
			if (isSecure) {
				response.addHeader("Set-Cookie", cookieStr);
			} else {
				response.addHeader("Set-Cookie", cookieStr.replace("Secure;", ""));
			}

			
			nameSet.add(name);
		}
		
		nameSet.clear();
	}
	
	/**
	 * 로그인 쿠키 정보 cookies 값을 response에 추가
	 * @param cookies : 로그인 쿠키 정보
	 * @param isSecure : request.isSecure() 값
	 * @param response : 응답정보
	 */
	protected void addLoginCookies(Cookie[] cookies, boolean isSecure, HttpServletResponse response) {
		if (response == null) return;

		// An empty array builds an empty map, so nothing is written.
		if (cookies == null) return;
		
		Map<String, String> cookieMap = new HashMap<String, String>();
		
		// 쿠키 set
		for (Cookie c : cookies) {
			String name = c.getName();
			
			// The first value seen for a name wins, and later cookies with that name are ignored.
			if (cookieMap.containsKey(name)) {
				continue;
			}
			
			// 로그인에 관련된 쿠키 이면 처리  
			if (!isLoginCookieName(name)) {
				continue;
			}
			
			cookieMap.put(name, c.getValue());
		}
		
		if (cookieMap.size() > 0 &&httpCookieService != null) {
			httpCookieService.addCookies(response, cookieMap, true, isSecure); 
		}
	}
	
	/**
	 * 로그인 쿠키 체크
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @return boolean
	 */
	protected boolean checkLoginCookie(HttpServletRequest request, HttpServletResponse response) {
		
		if (request == null) return false;

		Cookie[] cookies = request.getCookies();
		
		if (cookies == null || cookies.length < 1) {
			return false;
		}
		
		for(Cookie c : cookies) {
			String name = c.getName();
			
			// Only the presence of the SSO cookie is checked. Its value is not looked at.
			if (getSsoCookieName().equals(name.trim())) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 요청 쿠키 Map<Cookie명, Cookie값> 리턴
	 * @param apiParam : API 파라미터 객체
	 * @param request : 요청정보
	 * @return Map<String, String> 쿠키 정보
	 */
	@Override
	protected Map<String, String> getCookieMap(RequestParam apiParam, Object request) {
		// 현재 요청에 쿠키를 가져옴
		Map<String, String> cookieMap = getCookieMap((HttpServletRequest) request);
		// apiParam에 cookieMap을 가져옴
		Map<String, String> apiCookieMap = apiParam.getCookieMap();
		
		// Cookies given in apiParam override request cookies that have the same name.
		if (apiCookieMap != null && !apiCookieMap.isEmpty()) {
			cookieMap.putAll(apiCookieMap);
		}

		return cookieMap;
	}

	/**
	 * API 통신 성공 후 처리 즉 ResponseDTO 수정이나 필요한 후처리
	 * - httpService에서 API 통신 후 성공시
	 * @param apiParam : API 파라미터 객체
	 * @param isEncrypt : 암호화 사용 여부
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @param responseDTO : 응답 객체
	 * @return ResponseDTO 응답 객체
	 */
	@Override
	protected ResponseDTO processSuccess(RequestParam apiParam, boolean isEncrypt, ResponseDTO responseDTO, Object request, Object response) {
		// 서버 검증 요청을 성공시 SSO 로그인 쿠키명 동적 변경
		if (CommonAction.VALIDATE_SERVER.equals(apiParam.getAction())) {
			// After a VALIDATE_SERVER reply the server may rename the login cookies. The new names
			// replace the fields on this instance, so every later cookie read, write, removal and
			// name check uses them. A null value in the reply keeps the current name.
			String ssoCookieName = responseDTO.getString("sso_ck_name");
			String deviceCookieName = responseDTO.getString("dev_ck_name");

			if (ssoCookieName != null) {
				this.ssoCookieName = ssoCookieName;
			}
			
			if (deviceCookieName != null) {
				this.deviceCookieName = deviceCookieName;
			}
		}
		
		// Http결과 쿠키 정보 처리
		if (responseDTO instanceof ClientResponseDTO) {
			// With both request and response, the Secure flag follows the request. With no
			// request, cookies are forwarded as non-secure. With no response, no cookie is
			// written.
			HttpUrlConnService.Result result = ((ClientResponseDTO) responseDTO).getHttpResult();
			// request(요청) & response(응답) 처리를 필요로 하는 경우 
			if (request != null && response != null) {
				addLoginCookies(result.getCookies(), isSecure((HttpServletRequest) request) , (HttpServletResponse) response);
			} else if (request == null && response != null) {
				// request(요청) & response(응답) 처리를 강제로 secure = false 처리
				addLoginCookies(result.getCookies(), false , (HttpServletResponse) response);
			}
		}
		
		// Cookies are written before the parent's success handling runs.
		return super.processSuccess(apiParam, isEncrypt, responseDTO, request, response);
	}
	
	/**
	 * API 통신 실패 후 처리하는 함수
	 * - httpService에서 API 통신 후 실패시
	 * @param apiParam : API 파라미터 객체
	 * @param isEncrypt : 암호화 사용 여부
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @param responseDTO : 응답 객체
	 * @return ResponseDTO 응답 객체
	 */
	@Override
	protected ResponseDTO processError(RequestParam apiParam, boolean isEncrypt, ResponseDTO responseDTO, Object request, Object response) {
		// 미 로그인 인 경우 쿠키 정보 삭제
		if (responseDTO instanceof ClientResponseDTO && responseDTO.isError()) {
			// Session 체크 실패시 삭제
			if (CommonErrorCode.NOT_LOGIN.name().equals(responseDTO.getError())) {
				// Cookies are removed only for NOT_LOGIN. Other errors leave them in place. The
				// casts require servlet request and response objects.
				removeLoginCookies((HttpServletRequest)request, (HttpServletResponse)response);
			}
		}
		
		return super.processError(apiParam, isEncrypt, responseDTO, request, response);
	}
	
	/**
	 * 토큰 페이로드 정보 리턴
	 * @param idToken : ID토큰
	 * @return Map<String, Object> 토큰 페이로드 정보
	 */
	public Map<String, Object> getTokenPayload(String idToken) {
		if (idToken == null) return null;

		// The server key is loaded on first use and reused afterwards. The lines below require the
		// load to have set it.
		if (clientApiService.getServerKeySignInfo() == null) {
			loadServerJWKPublicKeyFromServer();
		}

		// Verifying the signature needs only the public key, so the private half is null.
		KeyPair keyPair = new KeyPair(clientApiService.getServerKeySignInfo().getPublicKey(), null);
		// The alg value must exactly match a TokenAlgType constant name, or valueOf throws
		// IllegalArgumentException.
		TokenAlgType algType = TokenAlgType.valueOf(clientApiService.getServerKeySignInfo().getAlg());
		TokenSignInfo signInfo = new TokenSignInfo(algType, keyPair);

		// Unlike validateToken, this always passes the client id and uses the client secret as
		// dataKey.
		TokenCheck tokenCheck = TokenCheck.builder(tokenBaseService, signInfo)
									.stringCryptoService(stringCryptoService)
									.dataKey(getClientSecret())
									.clientId(getClientId())
									.token(idToken)
									.isCheckChkhs(false)
									.build();	

		tokenCheck.validate(true);
		
		// The payload is read only after validate(true) has run on the same TokenCheck.
		return tokenCheck.getPayloadMap();
	}
	
	/**
	 * 로그인 체크 정보를 세션에 담은 시간 정보 (초)
	 * - 0일 경우 캐시 사용 하지 않음
	 * - sso.login.check.time 설정 정보 (기본 5초)
	 * @return int (초단위)
	 */
	public int getLoginCheckTime() {		
		// Seconds. A value of 0 or less turns off the session cache, because isLogin checks
		// checkTime > 0. The default is 5.
		return getPropInt(SsoPropConsts.SSO_LOGIN_CHECK_TIME, 5);
	}

	/**
	 * 로그인 검사
	 * - backend 만 사용 가능한 로그인 확인 
	 * @param idToken : ID토큰
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @return boolean 로그인 검사 성공 실패 여부
	 */
	public boolean isLogin(String idToken, HttpServletRequest request, HttpServletResponse response) {
		return isLogin(idToken, false, request, response);
	}
	
	/**
	 * 로그인 검사
	 * - backend 만 사용 가능한 로그인 확인 
	 * @param idToken : ID토큰
	 * @param isThrow : 에러 발생시 throw 여부
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @return boolean 로그인 검사 성공 실패 여부
	 */
	public boolean isLogin(String idToken, boolean isThrow, HttpServletRequest request, HttpServletResponse response) {
		RequestParam apiParam = RequestParam.builder()
									.action(SsoAction.LOGIN_CHECK)
									.idToken(idToken)
									.isThrow(isThrow)
									.build();
		return isLogin(apiParam, request, response);
	}
	
	/**
	 * 로그인 검사
	 * - backend 만 사용 가능한 로그인 확인 
	 * @param apiParam : API 파라미터 객체
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @return boolean 로그인 검사 성공 실패 여부
	 */
	public boolean isLogin(RequestParam apiParam, HttpServletRequest request, HttpServletResponse response) {
		int checkTime = getLoginCheckTime();
		String idToken = apiParam.getIdToken();

		// A null token returns false and never throws, even when isThrow is set.
		if (idToken == null) {
			logger.error("[LanraLix Client API] idToken is null");
			return false;
		}
		
		// 요청정보에 세션 정보가 있고 성공 했던 시간 값이 존재하는 경우 
		// 사용설정 시간 이내의 요청이면 서버 요청 없이 true
		if (checkTime > 0 && idToken != null 
				&& request != null && request.getSession(false) != null
				&& request.getSession().getAttribute(lastCheckLoginSuccessTimeName) != null) {

			// The cached result is used only if a session already exists; getSession(false) never
			// creates one. Example: with checkTime 5 and a stored time of 100, requests at seconds
			// 100 to 104 return true without calling the server, and the request at 105 goes to
			// the server again.
			long curTime = DateUtil.currentSecond();
			// The cast expects the Long stored by setAttribute further down in this method.
			long lastCheckTime = (Long)request.getSession().getAttribute(lastCheckLoginSuccessTimeName);

			// 로그인이 성공했명서 로그인 체크 유효시간 사용 중이면 다시 요청 리턴 true 처리
			boolean checkResult = (curTime < (lastCheckTime + checkTime));

			// Inside the window the server is not asked, so a logout done elsewhere shows up only
			// after the window ends.
			if (checkResult) return true;
		}
		
		try {
			ResponseDTO responseDTO = action(apiParam, false, request, response);
			
			// 로그인 정보가 유요하지 않으면 세션에 담긴 유효체크 정보를 삭제
			if (responseDTO.isError()) {
				// Any error clears the cached success time first, so a failed check is never
				// followed by a cache hit.
				if (request != null && request.getSession(false) != null) {
					request.getSession().removeAttribute(lastCheckLoginSuccessTimeName);
				}
				
				// SERVER_INVALID is thrown here, but the catch below also catches it. It reaches
				// the caller only when isThrow is set; otherwise isLogin returns false.
				if (CommonErrorCode.SERVER_INVALID.isEqual(responseDTO.getError())) {
					throw new BandiException(CommonErrorCode.SERVER_INVALID);
				}
			}
			
			// The login counts only when the reply is a success and also carries "valid" as true.
			boolean checkResult = responseDTO.isSuccess() && responseDTO.isTrue("valid");

			// 유효시간 있으면서 세션 요청 Object가 존재하는 경우 처리
			if (checkTime > 0 && request != null && request.getSession(false) != null) {
				if (checkResult && idToken != null) {
					// 로그인이 성공한 경우 로그인 체크 유효시간동안 다시 요청시 로그인 했다고 처리
					request.getSession().setAttribute(lastCheckLoginSuccessTimeName, DateUtil.currentSecond());
				} else {
					// 처리 실패시에는 세션 정보에서 삭제
					request.getSession().removeAttribute(lastCheckLoginSuccessTimeName);
				}
			}
			
			return checkResult;
		} catch (BandiException e) {
            // Only BandiException is turned into false. Other runtime exceptions reach the caller
            // whatever isThrow is.
            if (apiParam.isThrow()) throw e;

            return false;
		}
	}

	/**
	 * ID토큰 페이로드에서 로그인 ID 리턴
	 * - bds:userId 가 없으면 sub 값을 사용
	 * @param idToken : ID토큰
	 * @return String 로그인 ID
	 */
	public String getLoginId(String idToken) {
		if (idToken == null) return null;
		
		Map<String, Object> map = getTokenPayload(idToken);
		
		// bds:userId is preferred and sub is the fallback. The casts require String claim values,
		// or ClassCastException is thrown.
		String userId = (String) map.get(TokenConst.BDS_USERID);
		if (userId == null) {
			userId = (String) map.get(TokenConst.JWT_SUB);
		}

		return userId;
	}

	/**
	 * ID토큰 페이로드에서 SID 리턴
	 * @param idToken : ID토큰
	 * @return String 로그인 SID
	 */
	public String getSid(String idToken) {
		if (idToken == null) return null;
		
		Map<String, Object> map = getTokenPayload(idToken);
		
		// The cast requires bds:sid to be a String claim when present.
		return (String) map.get(TokenConst.BDS_SID);
	}
	
	/**
	 * authCode를 검증하여 id토큰을 획득
	 * @param authCode : SSO 경로 이동 시 발급해 주는 인증코드
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @return String : JWT 토큰
	 */
	public String getIdTokenByAuthcode(String authCode, HttpServletRequest request, HttpServletResponse response) {
		RequestParam apiParam = RequestParam.builder()
									.action(SsoAction.SSO_TOKEN_AUTHCODE)
									.authCode(authCode)
									.build();
		return getIdTokenByAuthcode(apiParam, request, response);
	}
	
	/**
	 * authCode를 검증하여 id토큰을 획득
	 * @param apiParam : API 파라미터 객체
	 * - authCode 필수
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @return String : JWT 토큰
	 */
	public String getIdTokenByAuthcode(RequestParam apiParam, HttpServletRequest request, HttpServletResponse response) {
		ResponseDTO responseDTO = action(apiParam, true, request, response);

		if (responseDTO.isError()) {
			// 에러 처리
			throw getBandiException(responseDTO);
		}

		// The cast relies on action() returning an SsoClientResponseDTO for SSO actions.
		SsoClientResponseDTO ssoResponseDTO = (SsoClientResponseDTO)responseDTO;
		
		// A success reply without an id_token is still treated as an error.
		if (ssoResponseDTO.getId_token() == null) {
			throw new BandiException(SsoErrorCode.SSO_TOKEN_NOT_FOUND);
		}

		return ssoResponseDTO.getId_token();
	}
	
	/**
	 * 2차 인증 값으로 ID Token 획득
	 * @param twoFactorValue : 2차 인증 값
	 * @param onceId : 일회용 ID
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @return String : JWT 토큰
	 */
	public String getIdTokenByTwoFactor(String twoFactorValue, String onceId, HttpServletRequest request, HttpServletResponse response) {
		RequestParam apiParam = RequestParam.builder()
				.action(SsoAction.SSO_TWO_FACTOR)
				.twoFactor(twoFactorValue)
				.onceId(onceId)
				.tokenResponseType(TokenResType.ID_TOKEN.getValue())
				.build();
		return getIdTokenByTwoFactor(apiParam, request, response);
	}
	
	/**
	 * 2차 인증 값으로 ID Token 획득
	 * @param apiParam : API 파라미터 객체
	 * - twoFactorValue : 필수 2차 인증 값
	 * - onceId : 필수 정보
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @return String : JWT 토큰
	 */
	public String getIdTokenByTwoFactor(RequestParam apiParam, HttpServletRequest request, HttpServletResponse response) {
		ResponseDTO responseDTO = action(apiParam, true, request, response);
		
		if (responseDTO.isError()) {
			// 에러 처리
			throw getBandiException(responseDTO);
		}
		
		SsoClientResponseDTO ssoResponseDTO = (SsoClientResponseDTO)responseDTO;
		
		if (ssoResponseDTO.getId_token() == null) {
			throw new BandiException(SsoErrorCode.SSO_TOKEN_NOT_FOUND);
		}
		
		return ssoResponseDTO.getId_token();
	}

	/**
	 * SSO 로그인
	 * @param userId : 계정
	 * @param password : 인증 값
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @return SsoClientResponseDTO : SSO응답 객체
	 */
	public SsoClientResponseDTO login(String userId, String password, HttpServletRequest request, HttpServletResponse response) {
		return login(userId, password, false, request, response);
	}
	
	/**
	 * SSO 로그인
	 * @param userId : 계정
	 * @param password : 인증 값
	 * @param spOnly : SP 전용 여부
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @return SsoClientResponseDTO : SSO응답 객체
	 */
	public SsoClientResponseDTO login(String userId, String password, boolean spOnly, HttpServletRequest request, HttpServletResponse response) {
		return login(userId, password, spOnly, null, request, response);
	}
	
	/**
	 * SSO 로그인
	 * @param userId : 계정
	 * @param password : 인증 값
	 * @param spOnly : SP 전용 여부
	 * @param tokenLoginType : 토큰 로그인 타입
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @return SsoClientResponseDTO : SSO응답 객체
	 */
	public SsoClientResponseDTO login(String userId, String password, boolean spOnly, String tokenLoginType, HttpServletRequest request, HttpServletResponse response) {
		// Login always asks for user info and an ID token. idtoken.expires.in is sent as null when
		// it is not set.
		RequestParam apiParam = RequestParam.builder()
				.action(SsoAction.LOGIN)
				.userId(userId)
				.userPw(password)
				.spOnly(spOnly)
				.tokenLoginType(tokenLoginType)
				.withUserInfo(true)
				.tokenResponseType(TokenResType.ID_TOKEN.getValue())
				.idTokenExpiresIn(getProp(SsoPropConsts.IDTOKEN_EXPIRES_IN, null))
				.build();
		return login(apiParam, request, response);
	}
	
	/**
	 * SSO 로그인
	 * @param userId : 계정
	 * @param passwordArray : 인증 값
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @return SsoClientResponseDTO : SSO응답 객체
	 */
	public SsoClientResponseDTO login(String userId, char[] passwordArray, HttpServletRequest request, HttpServletResponse response) {
		return login(userId, passwordArray, false, request, response);
	}
	
	/**
	 * SSO 로그인
	 * @param userId : 계정
	 * @param passwordArray : 인증 값
	 * @param spOnly : SP 전용 여부
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @return SsoClientResponseDTO : SSO응답 객체
	 */
	public SsoClientResponseDTO login(String userId, char[] passwordArray, boolean spOnly, HttpServletRequest request, HttpServletResponse response) {
		return login(userId, passwordArray, spOnly, null, request, response);
	}
	
	/**
	 * SSO 로그인
	 * @param userId : 계정
	 * @param passwordArray : 인증 값
	 * @param spOnly : SP 전용 여부
	 * @param tokenLoginType : 토큰 로그인 타입
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @return SsoClientResponseDTO : SSO응답 객체
	 */
	public SsoClientResponseDTO login(String userId, char[] passwordArray, boolean spOnly, String tokenLoginType, HttpServletRequest request, HttpServletResponse response) {
		// The char[] variant sends the password as pwChars instead of userPw.
		RequestParam apiParam = RequestParam.builder()
				.action(SsoAction.LOGIN)
				.userId(userId)
				.pwChars(passwordArray)
				.spOnly(spOnly)
				.tokenLoginType(tokenLoginType)
				.withUserInfo(true)
				.tokenResponseType(TokenResType.ID_TOKEN.getValue())
				.idTokenExpiresIn(getProp(SsoPropConsts.IDTOKEN_EXPIRES_IN, null))
				.build();
		return login(apiParam, request, response);
	}
	
	/**
	 * SSO 로그인
	 * @param apiParam : API 파라미터 객체
	 * - userId : 필수 계정
	 * - userPw or pwChars(char array) : 필수 인증값
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @return SsoClientResponseDTO : SSO응답 객체
	 */
	public SsoClientResponseDTO login(RequestParam apiParam, HttpServletRequest request, HttpServletResponse response) {
		ResponseDTO responseDTO = action(apiParam, true, request, response);
		
		if (responseDTO.isError()) {
			// 에러 처리
			throw getBandiException(responseDTO);
		}
		
		return (SsoClientResponseDTO)responseDTO;
	}

	/**
	 * SID 로그인
	 * @param sid : SID
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @return SsoClientResponseDTO : SSO응답 객체
	 */
	public SsoClientResponseDTO loginBySid(String sid, HttpServletRequest request, HttpServletResponse response) {
		RequestParam apiParam = RequestParam.builder()
				.action(SsoAction.SSO_LOGIN_BY_SID)
				.sid(sid)
				.withUserInfo(true)
				.tokenResponseType(TokenResType.ID_TOKEN.getValue())
				.build();
		return loginBySid(apiParam, request, response);
	}
	
	/**
	 * SID 로그인
	 * @param apiParam : API 파라미터 객체
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @return SsoClientResponseDTO : SSO응답 객체
	 */
	public SsoClientResponseDTO loginBySid(RequestParam apiParam, HttpServletRequest request, HttpServletResponse response) {
		ResponseDTO responseDTO = action(apiParam, true, request, response);
		
		if (responseDTO.isError()) {
			// 에러 처리
			throw getBandiException(responseDTO);
		}
		
		return (SsoClientResponseDTO)responseDTO;
	}
	
	/**
	 * 비밀번호 변경 지연 처리
	 * @param idToken : ID토큰
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @throws BandiException : 요청 처리시 실패시 에러 
	 * @return SsoClientResponseDTO : SSO응답 객체
	 */
	public SsoClientResponseDTO delayPassword(String idToken, HttpServletRequest request, HttpServletResponse response) {
		RequestParam apiParam = RequestParam.builder()
				.action(SsoAction.CHNAGE_PW)
				.idToken(idToken)
				.delayPw(true)
				.build();

		ResponseDTO responseDTO = action(apiParam, true, request, response);
		
		if (responseDTO.isError()) {
			// 에러 처리
			throw getBandiException(responseDTO);
		}
		
		return (SsoClientResponseDTO)responseDTO;
	}
	
	/**
	 * 비밀번호 변경 지연 처리
	 * @param idToken : ID토큰
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @throws BandiException : 요청 처리시 실패시 에러 
	 * @return SsoClientResponseDTO : SSO응답 객체
	 */
	public SsoClientResponseDTO delayChangePassword(String idToken, HttpServletRequest request, HttpServletResponse response) {
		// "Y" asks for a delayed change, so no old or new password is sent.
		return changePassword(idToken, "Y", null, null, request, response);
	}
	
	/**
	 * 비밀번호 변경
	 * @param idToken : ID토큰
	 * @param oldPassword : 기존비밀번호
	 * @param newPassword : 변경비밀번호
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @return SsoClientResponseDTO : SSO응답 객체
	 */
	public SsoClientResponseDTO changePassword(String idToken, String oldPassword, String newPassword, HttpServletRequest request, HttpServletResponse response) {
		// "N" means an immediate change, which needs both passwords.
		return changePassword(idToken, "N", oldPassword, newPassword, request, response);
	}
	
	/**
	 * 비밀번호 변경 처리
	 * @param idToken : ID토큰
	 * @param delayPw : 변경지연처리 여부
	 * @param oldPassword : 기존비밀번호
	 * @param newPassword : 변경비밀번호
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @return SsoClientResponseDTO : SSO응답 객체
	 */
	public SsoClientResponseDTO changePassword(String idToken, String delayPw, String oldPassword, String newPassword, HttpServletRequest request, HttpServletResponse response) {
		RequestParam apiParam = RequestParam.builder()
				.action(SsoAction.CHNAGE_PW)
				.userPw(oldPassword)
				.newPw(newPassword)
				.delayPw(delayPw)
				.idToken(idToken)
				.build();
		return changePassword(apiParam, request, response);
	}
	
	/**
	 * 비밀번호 변경 처리
	 * @param idToken : ID토큰
	 * @param oldPasswordArray : 기존비밀번호
	 * @param newPasswordArray : 변경비밀번호
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @return SsoClientResponseDTO : SSO응답 객체
	 */
	public SsoClientResponseDTO changePassword(String idToken, char[] oldPasswordArray, char[] newPasswordArray, HttpServletRequest request, HttpServletResponse response) {
		RequestParam apiParam = RequestParam.builder()
				.action(SsoAction.CHNAGE_PW)
				.pwChars(oldPasswordArray)
				.newPwChars(newPasswordArray)
				.idToken(idToken)
				.build();
		return changePassword(apiParam, request, response);
	}
	
	/**
	 * 비밀번호 변경
	 * @param apiParam : API 파라미터 객체
	 * - delayPw or userPw : 필수  변경지연처리 여부 or 기존 비밀번호
	 * - newPw : 필수  delayPw = N 경우만 해당 newPw 변경할 비밀번호
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @return SsoClientResponseDTO : SSO응답 객체
	 */
	public SsoClientResponseDTO changePassword(RequestParam apiParam, HttpServletRequest request, HttpServletResponse response) {
		ResponseDTO responseDTO = action(apiParam, true, request, response);
		
		if (responseDTO.isError()) {
			// 에러 처리
			throw getBandiException(responseDTO);
		}

		return (SsoClientResponseDTO)responseDTO;
	}
	
	/**
	 * 사용자 계정 정보
	 * @param idToken : ID토큰
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @throws BandiException : 요청 처리시 실패시 에러
	 * @return SsoClientResponseDTO : SSO응답 객체
	 */
	public SsoClientResponseDTO userInfo(String idToken, HttpServletRequest request, HttpServletResponse response) {
		RequestParam apiParam = RequestParam.builder()
				.action(SsoAction.SSO_USER_INFO)
				.idToken(idToken)
				.build();

		return userInfo(apiParam, request, response);
	}

	/**
	 * 사용자 계정 정보
	 * @param apiParam : API 파라미터 객체 - idToken 필수
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @throws BandiException : 요청 처리시 실패시 에러
	 * @return SsoClientResponseDTO : SSO응답 객체
	 */
	public SsoClientResponseDTO userInfo(RequestParam apiParam, HttpServletRequest request, HttpServletResponse response) {

		// A missing token fails here, before any server call.
		if (apiParam.getIdToken() == null) {
			throw new BandiException(SsoErrorCode.SSO_TOKEN_NOT_FOUND);
		}
		
		ResponseDTO responseDTO = action(apiParam, true, request, response);
		
		if (responseDTO.isError()) {
			// 에러 처리
			throw getBandiException(responseDTO);
		}

		return (SsoClientResponseDTO)responseDTO;
	}
	
	/**
	 * 로그아웃
	 * @param idToken : ID토큰
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @throws BandiException : 요청 처리시 실패시 에러
	 */
	public void logout(String idToken, HttpServletRequest request, HttpServletResponse response) {
		RequestParam apiParam = RequestParam.builder()
					.action(SsoAction.LOGOUT)
					.idToken(idToken)
					.build();
		logout(apiParam, request, response);
	}
	
	/**
	 * 로그아웃
	 * @param apiParam : API 파라미터 객체 - idToken 필수
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @throws BandiException : 요청 처리시 실패시 에러
	 */
	public void logout(RequestParam apiParam, HttpServletRequest request, HttpServletResponse response) {
		// A missing token fails here, before any server call.
		if (apiParam.getIdToken() == null) {
			throw new BandiException(SsoErrorCode.SSO_TOKEN_NOT_FOUND);
		}
		
		ResponseDTO responseDTO = action(apiParam, true, request, response);
		
		if (responseDTO.isError()) {
			// 에러 처리
			throw getBandiException(responseDTO);
		}
	}
	
	/**
	 * 로그인 연장 처리
	 * @param idToken : ID토큰
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @throws BandiException : 요청 처리시 실패시 에러
	 * @return SsoClientResponseDTO : SSO응답 객체
	 */
	public SsoClientResponseDTO extendLogin(String idToken, HttpServletRequest request, HttpServletResponse response) {
		RequestParam apiParam = RequestParam.builder()
				.action(SsoAction.SSO_EXTEND_TOKEN)
				.idToken(idToken)
				.build();

		return extendLogin(apiParam, request, response);
	}

	/**
	 * 로그인 연장 처리
	 * @param apiParam : API 파라미터 객체 - idToken 필수
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @throws BandiException : 요청 처리시 실패시 에러
	 * @return SsoClientResponseDTO : SSO응답 객체
	 */
	public SsoClientResponseDTO extendLogin(RequestParam apiParam, HttpServletRequest request, HttpServletResponse response) {
		if (apiParam.getIdToken() == null) {
			throw new BandiException(SsoErrorCode.SSO_TOKEN_NOT_FOUND);
		}
		
		ResponseDTO responseDTO = action(apiParam, true, request, response);
		
		if (responseDTO.isError()) {
			// 에러 처리
			throw getBandiException(responseDTO);
		}

		return (SsoClientResponseDTO)responseDTO;
	}

	/**
	 * 서버에서 발행한 ID토큰 유효성 체크
	 * - 서버 공개키로 서명을 로컬에서 검증
	 * @param idToken : ID토큰
	 * @return boolean : 성공 실패 여부
	 */
	public boolean validateToken(String idToken) {
		return validateToken(idToken, false);
	}
	
	/**
	 * 서버에서 발행한 ID토큰 유효성 체크
	 * - 서버 공개키로 서명을 로컬에서 검증
	 * @param idToken : ID토큰
	 * @param isClientCheck : CLIENT ID 검증 여부
	 * @return boolean : 성공 실패 여부
	 */
	public boolean validateToken(String idToken, boolean isClientCheck) {
		if (idToken == null) return false;

		if (clientApiService.getServerKeySignInfo() == null) {
			loadServerJWKPublicKeyFromServer();
		}
		
		String clientId = null;
		// The client id is checked only when isClientCheck is set. Unlike getTokenPayload, no
		// dataKey is given.
		if (isClientCheck) clientId = getClientId();
		
		KeyPair keyPair = new KeyPair(clientApiService.getServerKeySignInfo().getPublicKey(), null);
		TokenAlgType algType = TokenAlgType.valueOf(clientApiService.getServerKeySignInfo().getAlg());
		TokenSignInfo signInfo = new TokenSignInfo(algType, keyPair);

		return TokenCheck.builder(tokenBaseService, signInfo)
				 		.stringCryptoService(stringCryptoService)
				 		.token(idToken)
				 		.isCheckChkhs(false)
				 		.clientId(clientId)
				 		.build()
				 		.validate();
	}

	/**
	 * ID토큰을 이용하여 서버에 로그인 유효성 검사
	 * @param idToken : ID토큰
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @return SsoClientResponseDTO : SSO응답 객체
	 */
	public SsoClientResponseDTO validateToken(String idToken, HttpServletRequest request, HttpServletResponse response) {
		// 토큰 검증
		validateToken(idToken, false);

		RequestParam apiParam = RequestParam.builder()
									.action(SsoAction.SSO_VALID_TOKEN)
									.idToken(idToken)
									.build();
		
		return validateToken(apiParam, request, response);
	}
	
	/**
	 * ID토큰을 이용하여 서버에 로그인 유효성 검사
	 * @param apiParam : API 파라미터 객체 - idToken 필수
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @throws BandiException : idToken 유무 판단하여 없는 경우 에러 처리
	 * @return SsoClientResponseDTO : SSO응답 객체
	 */
	public SsoClientResponseDTO validateToken(RequestParam apiParam, HttpServletRequest request, HttpServletResponse response) {
		// A missing token fails here, before any server call.
		if (apiParam.getIdToken() == null) {
			throw new BandiException(SsoErrorCode.SSO_TOKEN_NOT_FOUND);
		}
		
		ResponseDTO responseDTO = action(apiParam, false, request, response);
		
		if (responseDTO.isError()) {
			// 에러 처리
			throw getBandiException(responseDTO);
		}

		return (SsoClientResponseDTO)responseDTO;
	}

	/**
	 * 토큰 갱신
	 * @param idToken : ID토큰
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @return String : JWT 토큰
	 */
	public String refreshToken(String idToken, HttpServletRequest request, HttpServletResponse response) {
		RequestParam apiParam = RequestParam.builder()
				.action(SsoAction.SSO_REFRESH_TOKEN)
				.idToken(idToken)
				.build();
		return refreshToken(apiParam, request, response);
	}
	
	/**
	 * 토큰 갱신
	 * @param apiParam : API 파라미터 객체 - idToken 필수
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @throws BandiException : idToken 유무 판단하여 없는 경우 에러 처리
	 * @return String : JWT 토큰
	 */
	public String refreshToken(RequestParam apiParam, HttpServletRequest request, HttpServletResponse response) {
		// A missing token fails here, before any server call.
		if (apiParam.getIdToken() == null) {
			throw new BandiException(SsoErrorCode.SSO_TOKEN_NOT_FOUND);
		}
		
		ResponseDTO responseDTO = action(apiParam, true, request, response);
		
		if (responseDTO.isError()) {
			// 에러 처리
			throw getBandiException(responseDTO);
		}
		
		SsoClientResponseDTO ssoResponseDTO = (SsoClientResponseDTO)responseDTO;
		
		// A success reply without an id_token is still treated as an error.
		if (ssoResponseDTO.getId_token() == null) {
			throw new BandiException(SsoErrorCode.SSO_TOKEN_NOT_FOUND);
		}

		return ssoResponseDTO.getId_token();
	}

	/**
	 * ALK 등록
	 * @param idToken : ID토큰
	 * @param alkType : ALK 타입
	 * @param alkSite : ALK 사이트
	 * @param alkId : ALK ID
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @throws BandiException : 요청 처리시 실패시 에러
	 * @return ResponseDTO : 응답객체
	 */
	public ResponseDTO registerAlk(String idToken, String alkType, String alkSite, String alkId, HttpServletRequest request, HttpServletResponse response) {
		RequestParam apiParam = RequestParam.builder()
				.action(SsoAction.SSO_REGISTER_ALK)
				.idToken(idToken)
				.alkType(alkType)
				.alkSite(alkSite)
				.alkId(alkId)
				.build();
		return registerAlk(apiParam, request, response);
	}

	/**
	 * ALK 등록
	 * @param userId : 계정
	 * @param password : 패스워드
	 * @param alkType : ALK 타입
	 * @param alkSite : ALK 사이트
	 * @param alkId : ALK ID
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @throws BandiException : 요청 처리시 실패시 에러
	 * @return ResponseDTO : 응답객체
	 */
	public ResponseDTO registerAlk(String userId, String password, String alkType, String alkSite, String alkId, HttpServletRequest request, HttpServletResponse response) {
		RequestParam apiParam = RequestParam.builder()
				.action(SsoAction.SSO_REGISTER_ALK)
				.userId(userId)
				.userPw(password)
				.alkType(alkType)
				.alkSite(alkSite)
				.alkId(alkId)
				.build();
		return registerAlk(apiParam, request, response);
	}
	
	/**
	 * ALK 등록
	 * @param apiParam : API 파라미터 객체
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @throws BandiException : 요청 처리시 실패시 에러
	 * @return SsoClientResponseDTO : SSO응답 객체
	 */
	public SsoClientResponseDTO registerAlk(RequestParam apiParam, HttpServletRequest request, HttpServletResponse response) {
		ResponseDTO responseDTO = action(apiParam, true, request, response);

		if (responseDTO.isError()) {
			// 에러 처리
			throw getBandiException(responseDTO);
		}
		
		return (SsoClientResponseDTO)responseDTO;
	}
	
	/**
	 * ALK ID 로그인
	 * @param alkType : ALK 타입
	 * @param alkSite : ALK 사이트
	 * @param alkId : ALK ID
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @throws BandiException : 요청 처리시 실패시 에러
	 * @return SsoClientResponseDTO : SSO응답 객체
	 */
	public SsoClientResponseDTO loginByAlk(String alkType, String alkSite, String alkId, HttpServletRequest request, HttpServletResponse response) {
		// ALK login asks for user info and an ID token, the same as password login.
		RequestParam apiParam = RequestParam.builder()
				.action(SsoAction.SSO_LOGIN_ALK)
				.withUserInfo(true)
				.alkType(alkType)
				.alkSite(alkSite)
				.alkId(alkId)
				.tokenResponseType(TokenResType.ID_TOKEN.getValue())
				.idTokenExpiresIn(getProp(SsoPropConsts.IDTOKEN_EXPIRES_IN, null))
				.build();
		return loginByAlk(apiParam, request, response);
	}
	
	/**
	 * ALK ID 로그인
	 * @param apiParam : API 파라미터 객체
	 * @param request : 요청정보
	 * @param response : 응답정보
	 * @throws BandiException : 요청 처리시 실패시 에러
	 * @return SsoClientResponseDTO : SSO응답 객체
	 */
	public SsoClientResponseDTO loginByAlk(RequestParam apiParam, HttpServletRequest request, HttpServletResponse response) {
		ResponseDTO responseDTO = action(apiParam, true, request, response);

		if (responseDTO.isError()) {
			// 에러 처리
			throw getBandiException(responseDTO);
		}
		
		return (SsoClientResponseDTO)responseDTO;
	}
	
}

package com.lanralix.common.client;

import com.lanralix.common.client.constant.ClientPropConsts;
import com.lanralix.common.util.ClrUtil;
import com.lanralix.common.util.TypeCastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 운영환경에 해당하는 설정정보를 담기 위한 객체
 * hashmap 타입의 설정 정보를 담고, 데이터 형변환 편의 메서드를 제공함
 *
 */
public class ApiConfig {
	
	/** 전체 properties */
	private HashMap<String, String> propMap = null;
	
	/** https 여부 */
	private boolean isHttps = false;
	
	/** 전문 암호화 여부 */
	private boolean isEncrypt = false;
	
	/** 최초 서버정보를 가져왔는지 여부 */
	private boolean isServerValid = false;
	
	/** 원격서버접속 여부 */
	private boolean isRemoteIp = true;
	
	/** 비동기접속 여부 */
	private boolean isAsync = false;
	
	/**
	 * 생성자
	 */
	public ApiConfig() {
		propMap = new HashMap<String, String>();
	}
	
	
	/**
	 * 생성자
	 * 
	 * @param map
	 */
	public ApiConfig(Map<String, String> map) {
		
		if (propMap == null) {
			propMap = new HashMap<String, String>();
		}
		
		// A null or empty map leaves propMap empty, so every getter falls back to its default.
		if (map != null && map.size() > 0) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				propMap.put(entry.getKey(), entry.getValue());
	        }
		}
		
		String serverUrl = getServerUrl();
		if (serverUrl != null && serverUrl.toLowerCase().startsWith("https")) {
		    this.isHttps = true;
		}
		
		// These flags are read only once, here. is.encrypt and is.remote.ip default to true and
		// is.async to false, and later putProp calls do not change them.
		isEncrypt      = TypeCastUtil.getBoolean(propMap.get(ClientPropConsts.IS_ENCRYPT)  , true);
		isRemoteIp     = TypeCastUtil.getBoolean(propMap.get(ClientPropConsts.IS_REMOTE_IP), true);
		isAsync        = TypeCastUtil.getBoolean(propMap.get(ClientPropConsts.IS_ASYNC)    , false);
	}

	
	/**
	 * 생성자
	 * 
	 * @param serverUrl
	 */
	public ApiConfig (String serverUrl) {
	    this(serverUrl, true);
	}
	
	
	/**
     * 생성자
     * 
     * @param serverUrl
     */
    public ApiConfig (String serverUrl, boolean isEncrypt) {
        this(serverUrl, isEncrypt, false);
    }


	/**
	 * 생성자
	 * 
	 * @param serverUrl
	 * @param isEncrypt
	 * @param isHttps
	 */
	public ApiConfig (String serverUrl, boolean isEncrypt, boolean isHttps) {
	    this(serverUrl, isEncrypt, isHttps, true);
	}
	
	
    /**
     * 생성자
     * 
     * @param serverUrl
     * @param isHttps
     */
    public ApiConfig (String serverUrl, boolean isEncrypt, boolean isHttps, boolean isRemoteIp) {
        this(serverUrl, isEncrypt, isHttps, isRemoteIp, false);
    }

	
	/**
	 * 생성자
	 * 
	 * @param serverUrl
	 * @param isHttps
	 */
	public ApiConfig (String serverUrl, boolean isEncrypt, boolean isHttps, boolean isRemoteIp, boolean isAsync) {
		
		if (propMap == null) {
			propMap = new HashMap<String, String>();
		}
		
		// serverUrl is stored even when null, and getServerUrl then returns null. In this
		// constructor isHttps comes from the argument, not from the URL.
		propMap.put(ClientPropConsts.SERVER_URL, serverUrl);
		
		this.isHttps = isHttps;
		this.isEncrypt  = isEncrypt;
		this.isRemoteIp = isRemoteIp;
		this.isAsync    = isAsync;
		
	}
	
	
	/**
	 * properties 값 추가
	 * @param key
	 * @param value
	 */
	public void putProp (String key, String value){
		// Null keys or values are ignored, so no null enters the map through here. An existing key
		// is overwritten.
		if(key == null || value == null){
			return;
		}
		propMap.put(key, value);
	}
	

    /**
     * properties 값 추출
     * @param key
     * @return 저장된 설정값이 없으면, null 반환
     */
    public String getProp (String key) {
        return getProp(key, null);
    }
	
	
	/**
	 * properties 값 추출
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public String getProp (String key, String defaultValue) {
		
		String value = propMap.get(key);
		// An empty string counts as missing, but a whitespace-only value comes back trimmed, so "
		// " yields "" rather than the default.
		if (value != null && value.length() > 0) {
			return value.trim();
		} else {
			return defaultValue;
		}
		
	}
	
	
	/**
	 * int 형변환 메서드
	 * 
     * @param key
     * @return 저장된 설정값이 없으면, 0 반환
	 */
	public int getInt (String key) {
	    return getInt(key, 0);
	}
	
	
    /**
     * int 형변환 메서드
     * 
     * @param key
     * @param defaultValue
     * @return
     */
    public int getInt (String key, int defaultValue) {
        String value = getProp(key);
        return TypeCastUtil.getInt(value, defaultValue);
    }
	
	
	/**
	 * long 형변환 메서드
	 * 
	 * @param key
	 * @return 저장된 설정값이 없으면, 0 반환
	 */
	public long getLong(String key) {
		return getLong(key, 0);
	}
	
	
	/**
	 * long 형변환 메서드
	 * 
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public long getLong(String key, long defaultValue) {
		String value = getProp(key);
	    return TypeCastUtil.getLong(value, defaultValue);
	}
	
	
	/**
	 * boolean 형변환 메서드
	 * 
     * @param key
     * @return 저장된 설정값이 없으면, false 반환
	 */
	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}
	
	
	/**
	 * boolean 형변환 메서드
	 * 
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public boolean getBoolean (String key, boolean defaultValue) {
		String value = getProp(key);
		return TypeCastUtil.getBoolean(value, defaultValue);
	}
	

	/**
	 * @return server url
	 */
	public String getServerUrl () {
		return getProp(ClientPropConsts.SERVER_URL);
	}
	
	
	/**
	 * @return is https flag
	 */
	public boolean isHttps () {
		return isHttps;
	}
	
	
	/**
	 * @return isEncrypt
	 */
	public boolean isEncrpty () {
	    // Returns the flag fixed at construction. isEncrypt() instead rereads "is.encrypt" on
	    // every call and returns true when the key is absent, so the two can differ.
	    return isEncrypt;
	}
	

	/**
	 * @return is Server Valid
	 */
	public boolean isServerValid () {
		return isServerValid;
	}
	
	
	/**
	 * @param isServerValid
	 */
	public void setServerValid (boolean isServerValid) {
		this.isServerValid = isServerValid;
	}
	
    /**
     * @return is remote ip flag
     */
    public boolean isRemoteIp () {
        return isRemoteIp;
    }
    
    
    /**
     * @param isRemoteIp
     */
    public void setRemoteIp (boolean isRemoteIp) {
        this.isRemoteIp = isRemoteIp;
    }
    
    
    /**
     * @return is Async flag
     */
    public boolean isAsync () {
        return isAsync;
    }

	
	/**
	 * @return client id
	 */
	public String getClientId () {
		return getProp(ClientPropConsts.CLIENT_ID);
	}
	
	
	/**
	 * @return client secret
	 */
	public String getClientSecret () {
		return getProp(ClientPropConsts.CLIENT_SECRET);
	}
	
	
	/**
	 * @return cookie domain
	 */
	public String getCookieDomain () {
		return getProp(ClientPropConsts.COOKIE_DOMAIN);
	}
	
	
	/**
	 * @return Cookie 의 Max-Age (설정값이 없으면 -1)
	 */
	public int getCookieMaxAge () {
		return getInt(ClientPropConsts.COOKIE_MAX_AGE, -1);
	}
	
	
    /**
     * @return cookie path
     */
    public String getCookiePath () {
        return getProp(ClientPropConsts.COOKIE_PATH, "/");
    }
	

	/**
	 * @return Connection Timeout
	 */
	public int getConnTimeOut () {
		// The setting is in seconds and is returned in milliseconds: unset gives 30000 and "5"
		// gives 5000. Values above 2147483 overflow int.
		return getInt(ClientPropConsts.CONN_TIME_OUT, 30) * 1000;      // 30초 기본
	}
	
	
	/**
	 * @return Host List
	 */
	public String getHostList () {
		return getProp(ClientPropConsts.SSL_HOST_LIST);
	}
	
    /**
     * @return is excluded cipher suites
     */
    public boolean isExcludedCipherSuites () {
        return getBoolean(ClientPropConsts.IS_EXCLUDED_CIPHER_SUITES, false);
    }
    
    
    /**
     * @return ssl verify
     */
    public boolean isDisableSslVerification () {
        return getBoolean(ClientPropConsts.IS_DISABLE_SSL_VERIFICATION, false);
    }

	
    /**
     * @return ssl protocol
     */
    public String getSslProtocol () {
        return getProp(ClientPropConsts.SSL_PROTOCOL, null);
    }

    
    /**
     * @return ssl cert file path
     */
    public String getSslCertFilePath () {
        return getProp(ClientPropConsts.SSL_CERT_FILE_PATH, null);
    }
    
    
    /**
     * @return is encrypt
     */
    public boolean isEncrypt () {
        return getBoolean(ClientPropConsts.IS_ENCRYPT, true);
    }
    
    
	/**
	 * Clear
	 */
	public void clear() {
		// Reads propMap directly because getProp can return a trimmed copy instead of the stored
		// String. The entries stay in the map after clearing.
		if(propMap.get(ClientPropConsts.CLIENT_ENC_SECRET) != null){
			ClrUtil.clear(propMap.get(ClientPropConsts.CLIENT_ENC_SECRET));
		}
		if(propMap.get(ClientPropConsts.CLIENT_SECRET) != null){
			ClrUtil.clear(propMap.get(ClientPropConsts.CLIENT_SECRET));
		}
	}

}

package com.lanralix.common.util.json;

import com.lanralix.common.constant.CommonErrorCode;
import com.lanralix.common.exception.BandiException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class JsonUtil {
	/**
	 * One shared instance holds the Gson that every static method uses. Gson instances can be used
	 * from several threads.
	 */
	private static final JsonUtil thisObj = new JsonUtil();
	private Type mapStringType = new TypeToken<Map<String, String>>() {}.getType();
	private Type mapStringArrayType = new TypeToken<Map<String, String[]>>() {}.getType();
	private Type mapObjectType = new TypeToken<Map<String, Object>>() {}.getType();
	private Type listObjectType = new TypeToken<List<Object>>() {}.getType();
	private Type listStringType = new TypeToken<List<String>>() {}.getType();
	private Type listIntType = new TypeToken<List<Integer>>() {}.getType();
	private Type listLongType = new TypeToken<List<Long>>() {}.getType();
	private Type listDoubleType = new TypeToken<List<Double>>() {}.getType();
	private CustomizedObjectTypeAdapter adapter = new CustomizedObjectTypeAdapter();
	/**
	 * The custom adapter applies only to the exact types Map<String, Object> and List<Object>.
	 * Other types use Gson's defaults, where numbers inside Object values still read as Double.
	 * The date pattern treats 'Z' as a literal, with no time zone conversion. HTML escaping is
	 * off, so '<', '>', '&' and '=' are written as they are.
	 */
	private Gson gson = new GsonBuilder().registerTypeAdapter(mapObjectType, adapter).registerTypeAdapter(listObjectType, adapter).setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").disableHtmlEscaping().create();
	
	private JsonUtil() {
	}
	
	/**
	 * Convert Object to JSON string
	 * @param value
	 * @return JSON string
	 */
	public static String getObjectToString(Object value) {
		// A null value is written as the text "null".
		return thisObj.gson.toJson(value);
	}

	/**
	 * Convert JSON string to Object
	 * @param value
	 * @return Object 
	 * @throws com.lanralix.common.exception.BandiException 입력 문자열이 JSON 형식의 문자열이 아닌 경우 발생
	 */
	public static <T> T getStringToObject(String value, Class<T> classOfT) {
		try {
			// A null or empty input returns null instead of throwing. Only JsonSyntaxException is
			// wrapped, so other Gson exceptions propagate unchanged.
			return thisObj.gson.fromJson(value, classOfT);
		} catch( JsonSyntaxException e ) {
			throw new BandiException(CommonErrorCode.JSON_SYNTAX_ERROR, e);
		}
	}
	
	/**
	 * Convert JSON string to Map<String, String>
	 * @param value
	 * @return Map<String, String>
	 * @throws com.lanralix.common.exception.BandiException 입력 문자열이 JSON 형식의 문자열이 아닌 경우 발생
	 */
	public static Map<String, String> getStringToStringMap(String value) {
		try {
			return thisObj.gson.fromJson(value, thisObj.mapStringType);
		} catch( JsonSyntaxException e ) {
			throw new BandiException(CommonErrorCode.JSON_SYNTAX_ERROR, e);
		}
	}
	
	/**
	 * Convert JSON string to Map<String, String[]>
	 * @param value
	 * @return Map<String, String[]>
	 * @throws com.lanralix.common.exception.BandiException 입력 문자열이 JSON 형식의 문자열이 아닌 경우 발생
	 */
	public static Map<String, String[]> getStringToStringArrayMap(String value) {
		try {
			return thisObj.gson.fromJson(value, thisObj.mapStringArrayType);
		} catch( JsonSyntaxException e ) {
			throw new BandiException(CommonErrorCode.JSON_SYNTAX_ERROR, e);
		}
	}
	
	/**
	 * Convert JSON string to Map<String, Object>
	 * 정수는 Long형, 실수는 Double형으로 변환하도록 사용자 정의 어댑터 적용
	 * @param value
	 * @return Map<String, Object>
	 * @throws com.lanralix.common.exception.BandiException 입력 문자열이 JSON 형식의 문자열이 아닌 경우 발생
	 */
	@SuppressWarnings({ "unchecked" })
	public static Map<String, Object> getStringToObjectMap(String value) {
		try {
			return thisObj.gson.fromJson(value, thisObj.mapObjectType);
		} catch( JsonSyntaxException e ) {
			throw new BandiException(CommonErrorCode.JSON_SYNTAX_ERROR, e);
		}
	}
	
	/**
	 * Convert JSON string to List<String>
	 * @param value
	 * @return List<String>
	 * @throws com.lanralix.common.exception.BandiException 입력 문자열이 JSON 형식의 문자열이 아닌 경우 발생
	 */
	public static List<String> getStringToStringList(String value) {
		try {
			return thisObj.gson.fromJson(value, thisObj.listStringType);
		} catch( JsonSyntaxException e ) {
			throw new BandiException(CommonErrorCode.JSON_SYNTAX_ERROR, e);
		}
	}
	
	/**
	 * Convert JSON string to java type<br>
	 * List<String>, Map<String, String> 를 제외하고 사용
	 * @param value
	 * @return java type
	 * @throws com.lanralix.common.exception.BandiException 입력 문자열이 JSON 형식의 문자열이 아닌 경우 발생
	 */
	public static <T> T getStringToType(String value, Type typeOfT) {
		try {
			// typeOfT must keep its generic arguments, e.g. from a TypeToken. A type equal to
			// Map<String, Object> or List<Object> also picks up the Long/Double adapter.
			return thisObj.gson.fromJson(value, typeOfT);
		} catch( JsonSyntaxException e ) {
			throw new BandiException(CommonErrorCode.JSON_SYNTAX_ERROR, e);
		}
	}
	
	/**
	 * Convert JSON string to List<Object>
	 * 정수는 Long형, 실수는 Double형으로 변환하도록 사용자 정의 어댑터 적용
	 * @param value
	 * @return List<Object>
	 * @throws com.lanralix.common.exception.BandiException 입력 문자열이 JSON 형식의 문자열이 아닌 경우 발생
	 */
	@SuppressWarnings({ "unchecked" })
	public static List<Object> getStringToObjectList(String value) {
		try {
			return thisObj.gson.fromJson(value, thisObj.listObjectType);
		} catch( JsonSyntaxException e ) {
			throw new BandiException(CommonErrorCode.JSON_SYNTAX_ERROR, e);
		}
	}
	
	public static List<Integer> getStringToIntList(String value) {
		try {
			// Each element is read as an Integer, so a value like 1.5 fails as a syntax error and
			// becomes BandiException.
			return thisObj.gson.fromJson(value, thisObj.listIntType);
		} catch( JsonSyntaxException e ) {
			throw new BandiException(CommonErrorCode.JSON_SYNTAX_ERROR, e);
		}
	}
	public static List<Long> getStringToLongList(String value) {
		try {
			return thisObj.gson.fromJson(value, thisObj.listLongType);
		} catch( JsonSyntaxException e ) {
			throw new BandiException(CommonErrorCode.JSON_SYNTAX_ERROR, e);
		}
	}
	public static List<Double> getStringToDoubleList(String value) {
		try {
			return thisObj.gson.fromJson(value, thisObj.listDoubleType);
		} catch( JsonSyntaxException e ) {
			throw new BandiException(CommonErrorCode.JSON_SYNTAX_ERROR, e);
		}
	}
}

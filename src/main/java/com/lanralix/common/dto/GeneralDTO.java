/*
 * Holds data in a string-keyed map and exposes it only through a read-only view. A subclass's
 * Builder collects entries through set, remove and boolValue and hands its map to the protected
 * constructor; the other constructor wraps a caller's map. Typed getters return 0, null or false
 * for absent keys and otherwise pass the value to TypeCastUtil.
 */
package com.lanralix.common.dto;

import com.lanralix.common.constant.YnNType;
import com.lanralix.common.util.TypeCastUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class GeneralDTO {
	
	/**
	 * Self-typed so chained calls like set(...).set(...) return the concrete subclass builder
	 * through self().
	 */
	public static abstract class Builder<T extends Builder<T>> {
		
		private Map<String, Object> dataMap = new HashMap<>();
		
		public Builder() {}
		
		/**
		 * Copies entries one by one through set, so entries with a null key or a null value are
		 * dropped.
		 */
		public Builder(Map<String, Object> dataMap) {
			if(dataMap != null && dataMap.size() > 0) {
				for(Map.Entry<String, Object> entry : dataMap.entrySet()) {
					set(entry.getKey(), entry.getValue());
				}
			}
		}
		
		public T set(String key, Object value) {
			if(key == null || value == null) return self();
			
			dataMap.put(key, value);
			return self();
		}

		public T remove(String key) {
			dataMap.remove(key);
			return self();
		}
		
		/**
		 * Stores the YnNType Y or N value rather than the boolean; isBoolValue reads it back.
		 */
		public T boolValue(String key, boolean value) {
			if(value) dataMap.put(key, YnNType.Y.getValue());
			else dataMap.put(key, YnNType.N.getValue());
			return self();
		}
		
		protected abstract GeneralDTO build();
		
		protected abstract T self();
	}
	
	private final Map<String, Object> dataMap;
	
	protected GeneralDTO(Builder<?> builder) {
		// The builder's map is wrapped, not copied, so set calls on the same builder after build
		// still show through this DTO.
		dataMap = Collections.unmodifiableMap(builder.dataMap);
	}
	
	protected GeneralDTO(Map<String, Object> dataMap) {
		if(dataMap == null) dataMap = new HashMap<>();
		this.dataMap = Collections.unmodifiableMap(dataMap);
	}

	public Object get(String key) {
		return dataMap.get(key);
	}

	/**
	 * Returns a new HashMap on each call, so callers may change it without touching this DTO; the
	 * values themselves are shared.
	 */
	public Map<String, Object> getDataMap() {
		
		Map<String, Object> returnMap = new HashMap<>();
		
		if(dataMap != null && dataMap.size() > 0) {
			for(Map.Entry<String, Object> entry : dataMap.entrySet()) {
				returnMap.put(entry.getKey(), entry.getValue());
			}
		}
		
		return returnMap;
	}
	
	public int getInt(String key) {
		if(dataMap != null && dataMap.containsKey(key)) {
			return TypeCastUtil.getInt(dataMap.get(key));
		}
		
		return 0;
	}
	
	public long getLong(String key) {
		if(dataMap != null && dataMap.containsKey(key)) {
			return TypeCastUtil.getLong(dataMap.get(key));
		}
		
		return 0;
	}
	
	public double getDouble(String key) {
		if(dataMap != null && dataMap.containsKey(key)) {
			return TypeCastUtil.getDouble(dataMap.get(key));
		}
		
		return 0;
	}
	
	public String getString(String key) {
		if(dataMap != null && dataMap.containsKey(key)) {
			return TypeCastUtil.getString(dataMap.get(key));
		}
		
		return null;
	}
	
	public boolean isExist(String key) {
		return dataMap.containsKey(key);
	}
	
	public boolean isTrue(String key) {
		if(dataMap != null && dataMap.containsKey(key)) {
			return TypeCastUtil.getBoolean(dataMap.get(key));
		}
		
		return false;
	}
	
	/**
	 * Does not read the map: null, "" and "  " give false, while " a " gives true.
	 */
	public boolean isValid(String source) {
		if ( (source == null) || (source.trim().length() < 1) ) return false;
		
		return true;
	}
	
	/**
	 * True only when the stored string matches YnNType.Y, the form boolValue writes for true.
	 */
	public boolean isBoolValue(String name) {
		String value = getString(name);
		if(YnNType.Y.isEqual(value)) {
			return true;
		} else {
			return false;
		}
	}
	
	
	@Override
	public String toString() {
		// Prints, for example, RequestDTO{a='1', b='x'}, with entries in the map's iteration
		// order.
		StringBuilder sb = new StringBuilder(getClass().getSimpleName() + "{");
		if(dataMap != null && dataMap.size() > 0) {
			int index = 0;
			for(Map.Entry<String, Object> entry : dataMap.entrySet()) {
				if(index > 0) sb.append(", ");
				sb.append(entry.getKey() + "='" + entry.getValue() + "'");
				index++;
			}
		}
		sb.append("}");
		return sb.toString();
	}
}

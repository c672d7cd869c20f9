/*
 * Concrete GeneralDTO for request data, built through its Builder or wrapped from a map.
 */
package com.lanralix.common.dto;

import java.util.Map;

public class RequestDTO extends GeneralDTO {

	public static class Builder extends GeneralDTO.Builder<Builder> {
		
		public Builder() {}
		
		public Builder(Map<String, Object> dataMap) {
			super(dataMap);
		}

		public RequestDTO build() { return new RequestDTO(this); }

		protected Builder self() { return this; }
	}
	
	public static Builder builder() { return new Builder(); }
	
	public static Builder builder(Map<String, Object> dataMap) { return new Builder(dataMap); }

	protected RequestDTO(Builder builder) { super(builder); }

	/**
	 * Wraps the map as given, so entries with null values stay, unlike builder(map), which drops
	 * them.
	 */
	public RequestDTO(Map<String, Object> dataMap) { super(dataMap); }
	
}

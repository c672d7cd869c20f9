package com.lanralix.crypto.constant;

/**
 * <pre>
 * com.lanralix.crypto.constant
 * CrpytoType.java
 *
 * CrpytoType
 * </pre>
 *
 */
public interface CrpytoType {

	/**
	 * CrpytoType의 ID값을 반환한다.
	 *
	 * @return id string
	 */
	public String getValue();
}

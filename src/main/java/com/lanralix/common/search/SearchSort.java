/*
 * Holds a column name and its sort order, set once by the constructor; neither is checked for
 * null.
 */
package com.lanralix.common.search;

import com.lanralix.common.constant.SortOrderType;

public class SearchSort {
	private String column;
	private SortOrderType order;

	public SearchSort(String column, SortOrderType order) {
		this.column = column;
		this.order = order;
	}
	public String getColumn() {
		return column;
	}

	public SortOrderType getOrder() {
		return order;
	}
}

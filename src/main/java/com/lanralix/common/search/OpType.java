/*
 * Comparison operators a SearchColumn can apply between its column and keyword.
 */
package com.lanralix.common.search;

public enum OpType {
	EQUAL, NOT_EQUAL, LIKE, LIKE_FIRST, LIKE_LAST, LIKE_BOTH, LT, LE, GT, GE, NULL, NOT_NULL, IN, NOT_IN;
}

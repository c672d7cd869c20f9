package com.lanralix.common.constant;

/**
 * 정렬 순서 타입
 */
public enum SortOrderType {
    /**
     * The constant names match the SQL ORDER BY keywords.
     */
    ASC,
    DESC
}

/*
 * One search condition: a column name, a keyword and an optional operator that getOpType fills in
 * when it is absent.
 */
package com.lanralix.common.search;

public class SearchColumn {
	private String column;
	private String keyword;
	private OpType opType;

	public SearchColumn() {}
	public SearchColumn(String column, String keyword) {
		this(column, keyword, null);
	}
	public SearchColumn(String column, String keyword, OpType opType) {
		this.column = column;
		this.keyword = keyword;
		this.opType = opType;
	}
	public String getColumn() {
		return column;
	}

	public void setColumn(String column) {
		this.column = column;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * An explicit operator always wins. Otherwise a keyword such as "ab%" contains '%' and gives
	 * LIKE, while "ab" or a null keyword gives EQUAL.
	 */
	public OpType getOpType() {
		if(opType != null){
			return opType;
		} else {
			if(keyword != null && keyword.indexOf('%') != -1){
				return OpType.LIKE;
			} else{
				return OpType.EQUAL;
			}
		}
	}
	public void setOpType(OpType op) {
		opType = op;
	}
}

/*
 * Collects what a list query needs: filter conditions, sort orders, paging values and free-form
 * string parameters. The lists and the map are created lazily on first add or set, so their
 * getters can return null before that, except getDataMap. Conditions may repeat a column, but
 * addSearchSort keeps one sort per column.
 */
package com.lanralix.common.search;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchParam {
	public static final String ALL_COLUMN = "all";
    // 검색시 WHERE조건
    protected List<SearchColumn> columnList;
    // 페이지 처리 여부
    protected boolean needPage = false;
    /**
     * Nothing in this class derives offset or limit from page and size; each value is only stored
     * and returned.
     */
    protected int offset = -1;
    protected int limit = -1;
    protected int page = 0;
    protected int size = 10;

    // 추가 파라미터 처리를 위함
    protected Map<String,String> dataMap;
    

    // 검색시 정렬 기준 (asc or desc)
    protected List<SearchSort> sortList;

    public boolean isNeedPage() {
        return needPage;
    }

    public void setNeedPage(boolean needPage) {
        this.needPage = needPage;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void addSearchColumn(SearchColumn searchColumn){
        
        // The list is created before the null-column check, so even a rejected condition leaves
        // getColumnList returning an empty list.
        if(columnList == null){
            columnList = new ArrayList<SearchColumn>();
        }
        
        // A condition without a column name is dropped silently, while repeated columns are kept.
        if(searchColumn.getColumn() == null)
            return;

        columnList.add(searchColumn);
    }

    public void removeSearchColumn(String column){
        if(columnList == null || column == null) {
            return;
        } else{
            int length = columnList.size(); 
            // Walking from the end means remove(i) only shifts entries already visited, so all
            // matches go: removing a from [a,b,a] leaves [b].
            for(int i=length-1; i>=0; i--){
                SearchColumn searchColumn = columnList.get(i);
                if(searchColumn.getColumn().equals(column)){
                    columnList.remove(i);
                }
            }
        }
    }

    public List<SearchColumn> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<SearchColumn> columnList) {
        this.columnList = columnList;
    }

    public void addSearchSort(SearchSort searchSort){
        if(sortList == null){
            sortList = new ArrayList<SearchSort>();
        }
        
        // A sort missing its column or order is ignored, as is a later sort for a column already
        // present, so the first order given for a column wins.
        if(searchSort.getColumn() == null || searchSort.getOrder() == null)
            return;

        String column = searchSort.getColumn();
        for(SearchSort savedSort : sortList)
        {
            if(savedSort.getColumn().equals(column))
                return;
        }

        sortList.add(searchSort);
    }

    public void removeSearchSort(String column){
        if(sortList == null || column == null) {
            return;
        } else{
            int length = sortList.size(); 
            // Only the first match is removed, and returning at once keeps the loop from indexing
            // past the shrunken list.
            for(int i=0; i<length; i++){
                SearchSort searchSort = sortList.get(i);
                if(searchSort.getColumn().equals(column)){
                    sortList.remove(i);
                    return;
                }
            }
        }
    }

    public List<SearchSort> getSortList() {
        return sortList;
    }

    public void setSortList(List<SearchSort> sortList) {
        this.sortList = sortList;
    }

    public String get(String key){
    	if(dataMap == null) {
    		return null;
    	}
    	return dataMap.get(key);
    }
    
    public String set(String key, String value){
    	if(dataMap == null) {
    		dataMap = new HashMap<String, String>();
    	}
    	return dataMap.put(key, value);
    	
    }
    
    public String remove(String key){
    	if(dataMap == null) {
    		return null;
    	}
    	return dataMap.remove(key);
    	
    }


    /**
     * The map is created even for null or empty input, and incoming entries overwrite existing
     * keys.
     */
    public void addDataMap(Map<String, String> map) {

        if(dataMap == null) {
            dataMap = new HashMap<String, String>();
        }

        if(map == null || map.size() < 1) {
            return;
        }

        for (Map.Entry<String, String> entry : map.entrySet()) 
        {
            dataMap.put(entry.getKey(), entry.getValue());
        }
    }

    public Map<String,String> getDataMap() {

        // The result is a fresh copy, empty rather than null, so changing it never alters this
        // parameter's data.
        Map<String, String> returnMap = new HashMap<String, String>();

        if(dataMap == null || dataMap.size() <= 0) {
            return returnMap;
        }

        for(Map.Entry<String, String> entry : dataMap.entrySet())
        {
            returnMap.put(entry.getKey(), entry.getValue());
        }

        return returnMap;
    }
}

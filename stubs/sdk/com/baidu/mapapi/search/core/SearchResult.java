// Stand-in for Baidu's map search (Baidu's servers): the outcome of a search.
package com.baidu.mapapi.search.core;

public class SearchResult {

    /**
     * This holds only two of the real SDK's error codes.
     */
    public enum ERRORNO {
        NO_ERROR,
        /** A start or end that names no place (an empty place name). */
        AMBIGUOUS_ROURE_ADDR
    }

    public ERRORNO error;

    protected SearchResult(ERRORNO error) {
        this.error = error;
    }
}

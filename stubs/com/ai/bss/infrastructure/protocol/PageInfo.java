/*
 * Stand-in for the framework's PageInfo, which no registry serves: a page number from 0 and a
 * page size, into which a query stores the total row count.
 */
package com.ai.bss.infrastructure.protocol;

public class PageInfo {

    private final int pageNumber;
    private final int pageSize;
    private long totalNumber;

    public PageInfo(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(long totalNumber) {
        this.totalNumber = totalNumber;
    }
}

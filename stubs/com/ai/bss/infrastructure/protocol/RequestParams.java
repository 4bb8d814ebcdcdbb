/*
 * Stand-in for the framework's RequestParams, which no registry serves: the body of a page
 * request, with the page number from 1, the page size and the query.
 */
package com.ai.bss.infrastructure.protocol;

public class RequestParams<T> {

    private Integer pageNumber;
    private Integer pageSize;
    private T businessParams;

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public T getBusinessParams() {
        return businessParams;
    }

    public void setBusinessParams(T businessParams) {
        this.businessParams = businessParams;
    }
}

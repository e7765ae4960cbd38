/*
 * Describes one page of a paged result: the page number, page size, total count and the records on
 * that page. The numbers start at 0 and records at an empty list. setRecords swaps in the caller's
 * list itself rather than a copy.
 */
package cn.com.brinevik.mbank.bean;

import java.util.ArrayList;

public final class PageInfo {

    private int pageNo;
    private int pageSize;
    private int totalCount;
    private ArrayList records;

    public PageInfo() {
        records = new ArrayList();
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final void setRecords(ArrayList records) {
        this.records = records;
    }

    public final void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * Taken as given from setTotalCount. It is not derived from the size of records.
     */
    public final int getTotalCount() {
        return totalCount;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final ArrayList getRecords() {
        return records;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}

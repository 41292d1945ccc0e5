package com.rennobex.education.http.entity;

import java.util.List;

/**
 * The data node of a paged list: one page of records plus the paging counts.
 */
public class ListObject {

    private List records;
    private int total;
    private int size;
    private int current;
    private int pages;

    public List getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }
}

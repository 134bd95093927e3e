/*
 * One stored search: the keyword, when it was searched, and a row id.
 */
package com.eldero.android.product.component.search;

/**
 * 一条搜索历史
 */
public class SearchHistoryBean {
    /**
     * Boxed Long, so it can be null, unlike time, which reads 0 when the no-argument constructor
     * is used.
     */
    private Long id;
    private String keyword;
    private long time;

    public SearchHistoryBean() {
    }

    public SearchHistoryBean(Long id, String keyword, long time) {
        this.id = id;
        this.keyword = keyword;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

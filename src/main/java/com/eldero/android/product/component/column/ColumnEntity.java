/*
 * Holds a column list reply as a flag string and a ResourceBean list. Both are null until set, and
 * the setter keeps the given list itself.
 */
package com.eldero.android.product.component.column;

import java.util.List;

/**
 * 栏目列表接口的结果：数据标识与栏目
 */
public class ColumnEntity {
    private String flag;
    private List<ResourceBean> resource;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<ResourceBean> getResource() {
        return resource;
    }

    public void setResource(List<ResourceBean> resource) {
        this.resource = resource;
    }
}

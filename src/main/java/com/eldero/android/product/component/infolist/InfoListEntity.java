/*
 * Carries one column of an info list response as parsed: a flag string, a total count kept as
 * text, the beans and an error message.
 */
package com.eldero.android.product.component.infolist;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息列表接口返回的一个栏目：数据标识、信息总数与信息；出错时只有 message
 */
public class InfoListEntity {
    private String flag;
    private String infonum;
    /**
     * Starts as an empty list, so iterating getInfo never meets null unless setInfo(null) is
     * called; InfoListParser loops over it directly.
     */
    private List<InfoBean> info = new ArrayList<>();
    private String message;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getInfonum() {
        return infonum;
    }

    public void setInfonum(String infonum) {
        this.infonum = infonum;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

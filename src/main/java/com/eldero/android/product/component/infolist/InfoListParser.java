/*
 * Parses an info list response with MessageParser and stamps every bean's mark as "c", the value
 * InfoListModel's cached queries select on.
 */
package com.eldero.android.product.component.infolist;

import com.eldero.android.product.component.message.MessageParser;

import java.util.List;

/**
 * 解析信息列表：与消息列表格式相同，信息标记为栏目缓存 "c"
 */
public class InfoListParser {

    public List<InfoListEntity> parserInfo(String infoStr) {
        List<InfoListEntity> entities = new MessageParser().parserInfo(infoStr);
        for (InfoListEntity entity : entities) {
            for (InfoBean bean : entity.getInfo()) {
                bean.setMark("c");
            }
        }
        return entities;
    }
}

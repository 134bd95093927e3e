/*
 * Holds one parsed photo-set response: the set's title, time, source, two links and an ordered
 * list of pictures, each with its own address and two captions. Only getters exist, so nothing in
 * this class changes a value once the object is filled.
 */
package com.eldero.android.product.component.photobrowse;

import java.util.List;

/**
 * 组图接口的结果：标题、时间、来源、链接与各张图片
 */
public class PhotoEntity {
    private String titletext;
    private String time;
    private String source;
    private String url;
    private String downurl;
    /**
     * Elements are the nested PicsBean below, not the splash package's class of the same simple
     * name, so imports must pick the right one.
     */
    private List<PicsBean> pics;

    public String getTitletext() {
        return titletext;
    }

    public String getTime() {
        return time;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public String getDownurl() {
        return downurl;
    }

    public List<PicsBean> getPics() {
        return pics;
    }

    /**
     * 一张图片与它的说明
     */
    public static class PicsBean {
        private String picurl;
        private String titletext;
        private String titlesubtext;

        public String getPicurl() {
            return picurl;
        }

        public String getTitletext() {
            return titletext;
        }

        public String getTitlesubtext() {
            return titlesubtext;
        }
    }
}

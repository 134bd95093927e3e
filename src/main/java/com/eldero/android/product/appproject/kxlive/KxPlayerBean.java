/*
 * Plain data holder for one on-demand video, filled by Gson from the videos array; field names
 * must match the JSON keys, so first_image keeps its underscore.
 */
package com.eldero.android.product.appproject.kxlive;

/**
 * 点播视频：标题、封面、时长与视频 id
 */
public class KxPlayerBean {
    private String title;
    /**
     * Passed as the third argument to KxPlayerActivity.intent when the video is opened.
     */
    private String first_image;
    /**
     * Kept as the string the server sends; nothing here parses it.
     */
    private String duration;
    private String vid;

    public KxPlayerBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFirst_image() {
        return first_image;
    }

    public void setFirst_image(String first_image) {
        this.first_image = first_image;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}

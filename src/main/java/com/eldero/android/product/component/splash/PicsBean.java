/*
 * Describes one splash picture with an id, image address, link and text, through getters and
 * setters only.
 */
package com.eldero.android.product.component.splash;

/**
 * 闪屏图片：图片地址、链接与文字
 */
public class PicsBean {
    /**
     * Boxed, so an entry may have no id yet; the four-argument constructor sets every field at
     * once. This is a different class from the PicsBean nested in the photo-browse entity.
     */
    private Long id;
    private String pic;
    private String link;
    private String text;

    public PicsBean() {
    }

    public PicsBean(Long id, String pic, String link, String text) {
        this.id = id;
        this.pic = pic;
        this.link = link;
        this.text = text;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

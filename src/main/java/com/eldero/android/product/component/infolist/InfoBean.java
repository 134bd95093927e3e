/*
 * Holds one info item with every field that list rows, the local cache and page-to-page passing
 * need, as flat strings, ints and a boolean with plain getters and setters. The same bean is
 * cached, sent between Android components as a Parcelable and bound by adapters. Parceling writes
 * every field except the transient isVideoShow in one fixed order and reads them back in that same
 * order. A new stored field has to be added to the full constructor, writeToParcel and the Parcel
 * constructor at matching positions, or parcel round trips shift every later value.
 */
package com.eldero.android.product.component.infolist;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条信息：列表、缓存（mark "c" 列表缓存、"m" 消息、"f" 收藏）与页面间传递共用
 */
public class InfoBean implements Parcelable {
    /**
     * Boxed Long so the id can be absent, which a primitive long could not express.
     */
    private Long id;
    /**
     * String fields start empty, so a bean from the no-argument constructor returns "" rather than
     * null; the full and Parcel constructors and the setters can still store null.
     */
    private String infoId = "";
    private String resourceId = "";
    private String resName = "";
    private String infotitle = "";
    private String titleSubtext = "";
    private String time = "";
    private String sendtime = "";
    private String source = "";
    /**
     * orderId and topId order cached rows, topId descending then orderId ascending, and together
     * with time they form the load-more cursor taken from the last bean shown.
     */
    private int orderId;
    private String imageurl = "";
    private String url = "";
    private int topId;
    private String poiLocation = "";
    private String poitype = "";
    private String address = "";
    private String infoType = "";
    private String listType = "";
    private String ztid = "";
    private String zname = "";
    private int commentcount;
    private int iscomment;
    private String audiotime = "";
    private String audiourl = "";
    private String tagname = "";
    private String tagcolor = "";
    /**
     * The cache queries keep only rows whose mark is "c", and InfoListParser stamps "c" on every
     * bean it parses.
     */
    private String mark = "";
    private String collectionTime = "";
    /**
     * Kept in the cache and in parcels, unlike isVideoShow below.
     */
    private boolean read;
    /**
     * 音频行是否正在播放，不存库
     */
    public transient boolean isVideoShow;

    /**
     * Leaves every field at its default: empty strings, zero ints, false and a null id.
     */
    public InfoBean() {
    }

    /**
     * Takes every field except isVideoShow, in declaration order, and stores each argument as
     * given, nulls included.
     */
    public InfoBean(Long id, String infoId, String resourceId, String resName, String infotitle, String titleSubtext, String time, String sendtime, String source, int orderId, String imageurl, String url, int topId, String poiLocation, String poitype, String address, String infoType, String listType, String ztid, String zname, int commentcount, int iscomment, String audiotime, String audiourl, String tagname, String tagcolor, String mark, String collectionTime, boolean read) {
        this.id = id;
        this.infoId = infoId;
        this.resourceId = resourceId;
        this.resName = resName;
        this.infotitle = infotitle;
        this.titleSubtext = titleSubtext;
        this.time = time;
        this.sendtime = sendtime;
        this.source = source;
        this.orderId = orderId;
        this.imageurl = imageurl;
        this.url = url;
        this.topId = topId;
        this.poiLocation = poiLocation;
        this.poitype = poitype;
        this.address = address;
        this.infoType = infoType;
        this.listType = listType;
        this.ztid = ztid;
        this.zname = zname;
        this.commentcount = commentcount;
        this.iscomment = iscomment;
        this.audiotime = audiotime;
        this.audiourl = audiourl;
        this.tagname = tagname;
        this.tagcolor = tagcolor;
        this.mark = mark;
        this.collectionTime = collectionTime;
        this.read = read;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel carries no field
     * names, so a swapped or missing line would make every later read take another field's bytes.
     */
    protected InfoBean(Parcel in) {
        // readValue pairs with writeValue, so a null id survives the round trip instead of turning
        // into 0.
        id = (Long) in.readValue(Long.class.getClassLoader());
        infoId = in.readString();
        resourceId = in.readString();
        resName = in.readString();
        infotitle = in.readString();
        titleSubtext = in.readString();
        time = in.readString();
        sendtime = in.readString();
        source = in.readString();
        orderId = in.readInt();
        imageurl = in.readString();
        url = in.readString();
        topId = in.readInt();
        poiLocation = in.readString();
        poitype = in.readString();
        address = in.readString();
        infoType = in.readString();
        listType = in.readString();
        ztid = in.readString();
        zname = in.readString();
        commentcount = in.readInt();
        iscomment = in.readInt();
        audiotime = in.readString();
        audiourl = in.readString();
        tagname = in.readString();
        tagcolor = in.readString();
        mark = in.readString();
        collectionTime = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written for read.
        read = in.readByte() != 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild beans, for example from Intent extras;
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
        @Override
        public InfoBean createFromParcel(Parcel in) {
            return new InfoBean(in);
        }

        @Override
        public InfoBean[] newArray(int size) {
            return new InfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back; flags are not
        // consulted.
        dest.writeValue(id);
        dest.writeString(infoId);
        dest.writeString(resourceId);
        dest.writeString(resName);
        dest.writeString(infotitle);
        dest.writeString(titleSubtext);
        dest.writeString(time);
        dest.writeString(sendtime);
        dest.writeString(source);
        dest.writeInt(orderId);
        dest.writeString(imageurl);
        dest.writeString(url);
        dest.writeInt(topId);
        dest.writeString(poiLocation);
        dest.writeString(poitype);
        dest.writeString(address);
        dest.writeString(infoType);
        dest.writeString(listType);
        dest.writeString(ztid);
        dest.writeString(zname);
        dest.writeInt(commentcount);
        dest.writeInt(iscomment);
        dest.writeString(audiotime);
        dest.writeString(audiourl);
        dest.writeString(tagname);
        dest.writeString(tagcolor);
        dest.writeString(mark);
        dest.writeString(collectionTime);
        // Booleans go in as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (read ? 1 : 0));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getInfotitle() {
        return infotitle;
    }

    public void setInfotitle(String infotitle) {
        this.infotitle = infotitle;
    }

    public String getTitleSubtext() {
        return titleSubtext;
    }

    public void setTitleSubtext(String titleSubtext) {
        this.titleSubtext = titleSubtext;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTopId() {
        return topId;
    }

    public void setTopId(int topId) {
        this.topId = topId;
    }

    public String getPoiLocation() {
        return poiLocation;
    }

    public void setPoiLocation(String poiLocation) {
        this.poiLocation = poiLocation;
    }

    public String getPoitype() {
        return poitype;
    }

    public void setPoitype(String poitype) {
        this.poitype = poitype;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public String getZtid() {
        return ztid;
    }

    public void setZtid(String ztid) {
        this.ztid = ztid;
    }

    public String getZname() {
        return zname;
    }

    public void setZname(String zname) {
        this.zname = zname;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getIscomment() {
        return iscomment;
    }

    public void setIscomment(int iscomment) {
        this.iscomment = iscomment;
    }

    public String getAudiotime() {
        return audiotime;
    }

    public void setAudiotime(String audiotime) {
        this.audiotime = audiotime;
    }

    public String getAudiourl() {
        return audiourl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getTagcolor() {
        return tagcolor;
    }

    public void setTagcolor(String tagcolor) {
        this.tagcolor = tagcolor;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}

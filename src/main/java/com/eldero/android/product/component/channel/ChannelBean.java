/*
 * Describes one bottom channel with eleven string fields and implements Parcelable so it can
 * travel in intents and bundles. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. Adding, removing or reordering a field means changing both places
 * together, or values land in the wrong fields. The eleven-argument constructor and the setters
 * fill the same fields for other callers.
 */
package com.eldero.android.product.component.channel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 底部频道：type "0" 栏目、"1" 单栏目、"2" 我的、"3" 首页
 */
public class ChannelBean implements Parcelable {
    private String id;
    private String name;
    private String type;
    private String channeltype;
    private String coltype;
    private String commontype;
    private String inventtype;
    private String bannerid;
    private String issearch;
    private String lightappurl;
    private String firstpic;

    /**
     * The empty constructor leaves every field null. HomeCenterFragment gets instances this way
     * from Gson and from the channel table.
     */
    public ChannelBean() {
    }

    /**
     * The argument order matches the field order, which is also the order used in the Parcel.
     */
    public ChannelBean(String id, String name, String type, String channeltype, String coltype, String commontype, String inventtype, String bannerid, String issearch, String lightappurl, String firstpic) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.channeltype = channeltype;
        this.coltype = coltype;
        this.commontype = commontype;
        this.inventtype = inventtype;
        this.bannerid = bannerid;
        this.issearch = issearch;
        this.lightappurl = lightappurl;
        this.firstpic = firstpic;
    }

    /**
     * Reads eleven strings in write order, from id through firstpic. A null that writeString wrote
     * comes back as null, so null fields survive a round trip.
     */
    protected ChannelBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        channeltype = in.readString();
        coltype = in.readString();
        commontype = in.readString();
        inventtype = in.readString();
        bannerid = in.readString();
        issearch = in.readString();
        lightappurl = in.readString();
        firstpic = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances and arrays, so it must
     * stay public, static and final.
     */
    public static final Creator<ChannelBean> CREATOR = new Creator<ChannelBean>() {
        @Override
        public ChannelBean createFromParcel(Parcel in) {
            return new ChannelBean(in);
        }

        @Override
        public ChannelBean[] newArray(int size) {
            // Only allocates the array, and its elements start as null.
            return new ChannelBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no special contents such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(channeltype);
        dest.writeString(coltype);
        dest.writeString(commontype);
        dest.writeString(inventtype);
        dest.writeString(bannerid);
        dest.writeString(issearch);
        dest.writeString(lightappurl);
        dest.writeString(firstpic);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * name becomes the tab label in HomeCenterFragment.addTab.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChanneltype() {
        return channeltype;
    }

    public void setChanneltype(String channeltype) {
        this.channeltype = channeltype;
    }

    public String getColtype() {
        return coltype;
    }

    public void setColtype(String coltype) {
        this.coltype = coltype;
    }

    public String getCommontype() {
        return commontype;
    }

    public void setCommontype(String commontype) {
        this.commontype = commontype;
    }

    public String getInventtype() {
        return inventtype;
    }

    public void setInventtype(String inventtype) {
        this.inventtype = inventtype;
    }

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public String getIssearch() {
        return issearch;
    }

    public void setIssearch(String issearch) {
        this.issearch = issearch;
    }

    public String getLightappurl() {
        return lightappurl;
    }

    public void setLightappurl(String lightappurl) {
        this.lightappurl = lightappurl;
    }

    /**
     * firstpic is the tab icon source that HomeCenterFragment.addTab loads.
     */
    public String getFirstpic() {
        return firstpic;
    }

    public void setFirstpic(String firstpic) {
        this.firstpic = firstpic;
    }
}

/*
 * Holds one offline article as plain fields with getters and setters and no logic. It implements
 * Serializable, so instances can go into Intent extras or through Java serialization. No
 * serialVersionUID is declared, so the JVM derives one from the class members. Adding, removing or
 * retyping a field therefore makes data serialized earlier fail to deserialize.
 */
package com.eldero.android.product.component.offlineDownLoad.model.entity;

import java.io.Serializable;

/**
 * 离线保存的一篇信息
 */
public class OfflineInfoEntity implements Serializable {
    /**
     * I_id is text while I_inforesourceid is an int. An unset I_inforesourceid reads 0, which
     * cannot be told apart from a real 0.
     */
    private String I_id;
    private int I_inforesourceid;
    private String Vc_infotitle;
    private String Vc_infofrom;
    private String Vc_weibofrom;
    private String Vc_infopic;
    private String Vc_infobigpic;
    private String Vc_infostatus;
    private String Vc_infosubtext;
    private String Vc_infocontenttext;
    private String Vc_infotime;
    private String Vc_infotitleurl;
    private String Vc_inserttime;
    private String Vc_infovideopath;
    private String Vc_infoaudiopath;
    private String Key;
    private String TopId;
    private String Orderid;
    private String Vc_poiLocation;
    private String Address;
    private String Source;
    private String Listtype;
    /**
     * PoiType is an int starting at 0, while ContentEntity keeps poitype as a string, so values
     * copied between the two need converting.
     */
    private int PoiType;
    /**
     * Starts false, and its getter is isB_isRead rather than getB_isRead.
     */
    private boolean B_isRead;

    public OfflineInfoEntity() {
    }

    public String getI_id() {
        return I_id;
    }

    public void setI_id(String I_id) {
        this.I_id = I_id;
    }

    public int getI_inforesourceid() {
        return I_inforesourceid;
    }

    public void setI_inforesourceid(int I_inforesourceid) {
        this.I_inforesourceid = I_inforesourceid;
    }

    public String getVc_infotitle() {
        return Vc_infotitle;
    }

    public void setVc_infotitle(String Vc_infotitle) {
        this.Vc_infotitle = Vc_infotitle;
    }

    public String getVc_infofrom() {
        return Vc_infofrom;
    }

    public void setVc_infofrom(String Vc_infofrom) {
        this.Vc_infofrom = Vc_infofrom;
    }

    public String getVc_weibofrom() {
        return Vc_weibofrom;
    }

    public void setVc_weibofrom(String Vc_weibofrom) {
        this.Vc_weibofrom = Vc_weibofrom;
    }

    public String getVc_infopic() {
        return Vc_infopic;
    }

    public void setVc_infopic(String Vc_infopic) {
        this.Vc_infopic = Vc_infopic;
    }

    public String getVc_infobigpic() {
        return Vc_infobigpic;
    }

    public void setVc_infobigpic(String Vc_infobigpic) {
        this.Vc_infobigpic = Vc_infobigpic;
    }

    public String getVc_infostatus() {
        return Vc_infostatus;
    }

    public void setVc_infostatus(String Vc_infostatus) {
        this.Vc_infostatus = Vc_infostatus;
    }

    public String getVc_infosubtext() {
        return Vc_infosubtext;
    }

    public void setVc_infosubtext(String Vc_infosubtext) {
        this.Vc_infosubtext = Vc_infosubtext;
    }

    public String getVc_infocontenttext() {
        return Vc_infocontenttext;
    }

    public void setVc_infocontenttext(String Vc_infocontenttext) {
        this.Vc_infocontenttext = Vc_infocontenttext;
    }

    public String getVc_infotime() {
        return Vc_infotime;
    }

    public void setVc_infotime(String Vc_infotime) {
        this.Vc_infotime = Vc_infotime;
    }

    public String getVc_infotitleurl() {
        return Vc_infotitleurl;
    }

    public void setVc_infotitleurl(String Vc_infotitleurl) {
        this.Vc_infotitleurl = Vc_infotitleurl;
    }

    public String getVc_inserttime() {
        return Vc_inserttime;
    }

    public void setVc_inserttime(String Vc_inserttime) {
        this.Vc_inserttime = Vc_inserttime;
    }

    public String getVc_infovideopath() {
        return Vc_infovideopath;
    }

    public void setVc_infovideopath(String Vc_infovideopath) {
        this.Vc_infovideopath = Vc_infovideopath;
    }

    public String getVc_infoaudiopath() {
        return Vc_infoaudiopath;
    }

    public void setVc_infoaudiopath(String Vc_infoaudiopath) {
        this.Vc_infoaudiopath = Vc_infoaudiopath;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public String getTopId() {
        return TopId;
    }

    public void setTopId(String TopId) {
        this.TopId = TopId;
    }

    public String getOrderid() {
        return Orderid;
    }

    public void setOrderid(String Orderid) {
        this.Orderid = Orderid;
    }

    public String getVc_poiLocation() {
        return Vc_poiLocation;
    }

    public void setVc_poiLocation(String Vc_poiLocation) {
        this.Vc_poiLocation = Vc_poiLocation;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public String getListtype() {
        return Listtype;
    }

    public void setListtype(String Listtype) {
        this.Listtype = Listtype;
    }

    public int getPoiType() {
        return PoiType;
    }

    public void setPoiType(int PoiType) {
        this.PoiType = PoiType;
    }

    public boolean isB_isRead() {
        return B_isRead;
    }

    public void setB_isRead(boolean B_isRead) {
        this.B_isRead = B_isRead;
    }
}

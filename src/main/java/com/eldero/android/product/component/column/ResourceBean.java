/*
 * Holds one column entry as parsed from the server and stored in the local database: its identity,
 * display types, links, order, owning channel or category, and visibility flag. It is Parcelable,
 * so writeToParcel and the Parcel constructor must use the same field order and the same read and
 * write types, and any new field has to go at the same position in both. The long constructor
 * takes every scalar field but not the apps and infos lists. The natural order is by orderid, and
 * ColumnParser sorts by it.
 */
package com.eldero.android.product.component.column;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.ArrayList;
import java.util.List;

public class ResourceBean implements Parcelable,Comparable<ResourceBean> {

    /**
     * The id is a boxed Long and may be null. writeValue and readValue carry that null through a
     * Parcel, which writeLong could not do.
     */
    private Long id;

    private String resourceId = "";// String 栏目ID,

    private String resourceName = "";// String 栏目名称,

    private String resourceType = "";// String
    // 栏目内容类型【"explain：图文说明;info：文章详情;navurl_onepage_youce_click：一键通;navurl_onepage_youce_nohidden：一键通不隐藏;navurl_onepage_youce_colordrawable：一键通（颜色）;navurl_onepage_youce_hiddenfooter：一键通（隐藏底部）;list_normal_common：普通列表布局;list_normal_picture：带图片普通列表布局;list_normal_largeimg：带大图的普通列表布局;image_list：多图列表
    // 1 * 2列表;imagelist2：大图支持显示滚动图片列表（首页）;imagelist：大图支持显示滚动图片列表（列表页）;ogc：OGC列表;nativeapp：轻应用列表"】,

    private String commonType = "";// String 文件类型【"wx：微信;wb：微博;ws：无类型"】,

    private String hudongType = "";// String
    // 互动类型【"zhengmin：政民互动;bumen：部门互动;guanjia：管家;jubao：举报;gongfeng：公仆接待日;zoujinzhengfu：走进住户;neibuziyuan：企业服务;zfzb:政府招标;zfcg:政府采购;xingzhengzhifa:行政执法;taolun:公开讨论;qxjs：区县介绍;ggfw:便民服务"】,

    private String inventtype = "";// String 内容类型【"detail：详情
    // list：列表"】,
    private String hudongUrl = "";// String 外链interfaceurl,
    private String lightapptype = ""; // 轻应用类型
    private String lightappurl = ""; // 轻应用地址外连
    /**
     * The field defaults to "", but ColumnParser stores "0" when the key is missing.
     */
    private String showtype = ""; // 栏目内容详情类型
    private String cateimgUrl = "";// String 栏目图片URL/滚动图片,
    private String islogin = "";// String 是否需要登录【"0 否；1 是"】,
    /**
     * This is the sort key for compareTo and for orderAsc in the DAO queries, and
     * ColumnModel.updateOrderId rewrites it to match list positions.
     */
    private int orderid;// Int 排序ID，
    private String bannerid = "";// String Banner标识,
    private String parid = "";// String 父ID,
    private String channelid = "";// String 频道id
    private String cateid = "";// String 栏目id
    private String weibotype = "";// String 微博类型【"zhuce：注册;tuiguang：推广;jeishou：接收"】,
    /**
     * These are primitive ints, so both are 0 after the no-argument constructor, while
     * ColumnParser gives iscomment a default of 1.
     */
    private int iscomment;// Int 是否可以评论【"0:不可以评论;1:可以评论"】,
    private int issearch;// Int 是否可以搜索【"0:不可以搜索;1:可以搜索"】,
    /**
     * Defaults to "1" for a bean built with the no-argument constructor. ColumnParser overwrites
     * it by list position.
     */
    private String isShow = "1";// String 是否显示栏目【"0:不可以显示;1:可以显示"】,
    private String isshowtopview = "0";// String 所属栏目在我的状态下是否显示Topview【"0:不显示;1:显示"】
    /**
     * time and applayout have no default and stay null until set. writeString and readString carry
     * that null through a Parcel.
     */
    private String time;// String,
    private String applayout; // String 内容详情表现类型
    /**
     * The long constructor does not set apps or infos, so both stay null there and after the
     * no-argument constructor.
     */
    private List<LightAppBean> apps;//轻应用列表
    private List<InfoBean> infos;//文章列表

    public ResourceBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, because one mismatch would
     * shift every field after it.
     */
    protected ResourceBean(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        resourceId = in.readString();
        resourceName = in.readString();
        resourceType = in.readString();
        commonType = in.readString();
        hudongType = in.readString();
        inventtype = in.readString();
        hudongUrl = in.readString();
        lightapptype = in.readString();
        lightappurl = in.readString();
        showtype = in.readString();
        cateimgUrl = in.readString();
        islogin = in.readString();
        orderid = in.readInt();
        bannerid = in.readString();
        parid = in.readString();
        channelid = in.readString();
        cateid = in.readString();
        weibotype = in.readString();
        iscomment = in.readInt();
        issearch = in.readInt();
        isShow = in.readString();
        isshowtopview = in.readString();
        time = in.readString();
        applayout = in.readString();
        // apps is always rebuilt as a new list before readList fills it, so it is never null after
        // unparcelling. infos comes from createTypedArrayList and is null if null was written.
        apps = new ArrayList<>();
        in.readList(apps,LightAppBean.class.getClassLoader());
        infos = in.createTypedArrayList(InfoBean.CREATOR);
    }

    /**
     * Android uses this static factory to rebuild beans from a Parcel and to allocate arrays of
     * them.
     */
    public static final Creator<ResourceBean> CREATOR = new Creator<ResourceBean>() {
        @Override
        public ResourceBean createFromParcel(Parcel in) {
            return new ResourceBean(in);
        }

        @Override
        public ResourceBean[] newArray(int size) {
            return new ResourceBean[size];
        }
    };

    /**
     * Assigns every scalar field directly, including nulls, so the "" and "1" defaults in the
     * field declarations do not apply.
     */
    public ResourceBean(Long id, String resourceId, String resourceName, String resourceType, String commonType, String hudongType, String inventtype, String hudongUrl, String lightapptype, String lightappurl, String showtype, String cateimgUrl, String islogin, int orderid, String bannerid, String parid, String channelid, String cateid, String weibotype, int iscomment, int issearch, String isShow, String isshowtopview, String time, String applayout) {
        this.id = id;
        this.resourceId = resourceId;
        this.resourceName = resourceName;
        this.resourceType = resourceType;
        this.commonType = commonType;
        this.hudongType = hudongType;
        this.inventtype = inventtype;
        this.hudongUrl = hudongUrl;
        this.lightapptype = lightapptype;
        this.lightappurl = lightappurl;
        this.showtype = showtype;
        this.cateimgUrl = cateimgUrl;
        this.islogin = islogin;
        this.orderid = orderid;
        this.bannerid = bannerid;
        this.parid = parid;
        this.channelid = channelid;
        this.cateid = cateid;
        this.weibotype = weibotype;
        this.iscomment = iscomment;
        this.issearch = issearch;
        this.isShow = isShow;
        this.isshowtopview = isshowtopview;
        this.time = time;
        this.applayout = applayout;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getCommonType() {
        return commonType;
    }

    public void setCommonType(String commonType) {
        this.commonType = commonType;
    }

    public String getHudongType() {
        return hudongType;
    }

    public void setHudongType(String hudongType) {
        this.hudongType = hudongType;
    }

    public String getInventtype() {
        return inventtype;
    }

    public void setInventtype(String inventtype) {
        this.inventtype = inventtype;
    }

    public String getHudongUrl() {
        return hudongUrl;
    }

    public void setHudongUrl(String hudongUrl) {
        this.hudongUrl = hudongUrl;
    }

    public String getLightapptype() {
        return lightapptype;
    }

    public void setLightapptype(String lightapptype) {
        this.lightapptype = lightapptype;
    }

    public String getLightappurl() {
        return lightappurl;
    }

    public void setLightappurl(String lightappurl) {
        this.lightappurl = lightappurl;
    }

    public String getShowtype() {
        return showtype;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }

    public String getCateimgUrl() {
        return cateimgUrl;
    }

    public void setCateimgUrl(String cateimgUrl) {
        this.cateimgUrl = cateimgUrl;
    }

    public String getIslogin() {
        return islogin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public String getParid() {
        return parid;
    }

    public void setParid(String parid) {
        this.parid = parid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getCateid() {
        return cateid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public String getWeibotype() {
        return weibotype;
    }

    public void setWeibotype(String weibotype) {
        this.weibotype = weibotype;
    }

    public int getIscomment() {
        return iscomment;
    }

    public void setIscomment(int iscomment) {
        this.iscomment = iscomment;
    }

    public int getIssearch() {
        return issearch;
    }

    public void setIssearch(int issearch) {
        this.issearch = issearch;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getIsshowtopview() {
        return isshowtopview;
    }

    public void setIsshowtopview(String isshowtopview) {
        this.isshowtopview = isshowtopview;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getApplayout() {
        return applayout;
    }

    public void setApplayout(String applayout) {
        this.applayout = applayout;
    }

    public List<LightAppBean> getApps() {
        return apps;
    }

    public void setApps(List<LightAppBean> apps) {
        this.apps = apps;
    }

    public List<InfoBean> getInfos() {
        return infos;
    }

    public void setInfos(List<InfoBean> infos) {
        this.infos = infos;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(resourceId);
        dest.writeString(resourceName);
        dest.writeString(resourceType);
        dest.writeString(commonType);
        dest.writeString(hudongType);
        dest.writeString(inventtype);
        dest.writeString(hudongUrl);
        dest.writeString(lightapptype);
        dest.writeString(lightappurl);
        dest.writeString(showtype);
        dest.writeString(cateimgUrl);
        dest.writeString(islogin);
        dest.writeInt(orderid);
        dest.writeString(bannerid);
        dest.writeString(parid);
        dest.writeString(channelid);
        dest.writeString(cateid);
        dest.writeString(weibotype);
        dest.writeInt(iscomment);
        dest.writeInt(issearch);
        dest.writeString(isShow);
        dest.writeString(isshowtopview);
        dest.writeString(time);
        dest.writeString(applayout);
        // apps goes through the generic writeList and infos through writeTypedList, which match
        // readList and createTypedArrayList on the read side.
        dest.writeList(apps);
        dest.writeTypedList(infos);
    }

    @Override
    public int compareTo(@NonNull ResourceBean resourceBean) {
        // The same instance gives 0. Otherwise a larger orderid gives 1 and an equal or smaller
        // one gives -1: 3 against 1 gives 1, 1 against 3 gives -1, and 2 against 2 gives -1.
        if (this == resourceBean)
            return 0;
        return orderid > resourceBean.orderid ? 1 : -1;
    }
}

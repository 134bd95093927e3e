/*
 * Holds the splash reply as a flag, a login type and the list of splash pictures, all with plain
 * getters and setters.
 */
package com.eldero.android.product.component.splash;

import java.util.List;

/**
 * 闪屏接口的结果：数据标识、登录方式与图片
 */
public class SplashEntity {
    private String flag;
    private String logintype;
    /**
     * Elements are this package's PicsBean; the field stays null until setPics is called.
     */
    private List<PicsBean> pics;

    public SplashEntity() {
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getLogintype() {
        return logintype;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }

    public List<PicsBean> getPics() {
        return pics;
    }

    public void setPics(List<PicsBean> pics) {
        this.pics = pics;
    }
}

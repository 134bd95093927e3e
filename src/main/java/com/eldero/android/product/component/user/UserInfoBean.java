/*
 * Plain holder for the signed-in user: login id, name, type, password, avatar address, contact
 * details, personal data and certificate fields, plus the login reply's result and message. Every
 * field has a getter and a setter, and no method checks or changes a value, so all validation lies
 * with the callers.
 */
package com.eldero.android.product.component.user;

/**
 * 登录用户；也是登录接口返回的数据（result、message 不存库）
 */
public class UserInfoBean {
    private String loginid;
    private String name;
    private String type;
    private String password;
    private String headurl;
    private String phone;
    private String code;
    private String email;
    /**
     * The only numeric field; it reads 0 until it is set, while every text field reads null.
     */
    private int sex;
    /**
     * Held as text rather than a date type, so its format is whatever the caller stores.
     */
    private String birthday;
    private String ethnicity;
    /**
     * The three certificate fields are independent; nothing here ties them together or requires
     * all three.
     */
    private String certName;
    private String certNo;
    private String certLevel;
    /**
     * These two report the outcome of the login call and are kept apart from the user's own data.
     */
    private String result;
    private String message;

    /**
     * Leaves every field empty; callers fill the object through the setters.
     */
    public UserInfoBean() {
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertLevel() {
        return certLevel;
    }

    public void setCertLevel(String certLevel) {
        this.certLevel = certLevel;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

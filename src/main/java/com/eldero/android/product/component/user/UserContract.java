/*
 * Pairs the user screen's View with the Presenter operations. The View supplies account, password,
 * nickname and code input and receives success, failure, input-error and code results. The
 * Presenter covers login, registration or password change, verification codes and third-party
 * authorization.
 */
package com.eldero.android.product.component.user;

import com.eldero.android.complat.base.IView;

public class UserContract {

    public interface View extends IView {

        String getAccount();

        String getPassword();

        String getNickname();

        void showCode(String msg);

        String getCode();

        void showInputError();

        void successed();

        void failed(String msg);
    }

    public interface Presenter {

        //登录请求
        void requestLogin(String type);

        //注册或修改密码的请求
        void requestRegister(String type, boolean isRegister);

        void requestRegister(UserInfoBean entity, String type, boolean isRegister,boolean isSocial);

        //请求邮箱验证码
        void requestEmailCode();

        //请求电话验证码
        void requestPhoneCode();

        //第三方平台授权登录
        void authorPlatform(String name, String type);
    }
}

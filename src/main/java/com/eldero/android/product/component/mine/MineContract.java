/*
 * Lists the calls a user-page presenter accepts (profile lookup, avatar upload, logout, counts and
 * the collection list) and the callbacks its view receives in return. MineFragment and
 * MineNewFragment both implement View, so either can receive the presenter's results through the
 * same method names.
 */
package com.eldero.android.product.component.mine;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.component.user.UserInfoBean;

import java.io.File;
import java.util.List;

public class MineContract {
    public interface Presenter{
        void queryUserInfo();
        void uploadHeadpic(String loginid, File file);
        void loginout(String username, String login_type);
        void requestCount();
        void requestCollectionList(String loginid);
    }

    public interface View extends IView {
        //设置用户数据
        void setUserInfo(UserInfoBean mUserInfoEntity);
        //设置用户头像
        void showAvatar(String headurl);
        void showCount(String myCollection, String mySubscription, String myAttestation);
        void showCollectionList(List<LightAppBean> lightAppBeanList);
    }
}

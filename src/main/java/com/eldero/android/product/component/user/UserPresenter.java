/*
 * Drives the user screens. Each operation reads input from the attached View and validates the
 * account by type ("0" email, "1" mobile number). It then asks UserModel for a request and runs it
 * bound to the activity lifecycle, ending at DESTROY. Successful logins and social registrations
 * store the user, activate it on the server, post "login" on RxBus and call successed; failures go
 * to failed or showCode. Every callback rechecks getView() because the view may detach before the
 * answer arrives.
 */
package com.eldero.android.product.component.user;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.utils.UtilsInit;
import com.eldero.android.product.R;
import com.eldero.android.product.utils.RxBus;
import com.eldero.android.utils.ElderoJSSDKUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

import org.json.JSONObject;

public class UserPresenter extends BasePresenter<UserContract.View, ActivityEvent> implements UserContract.Presenter {

    /**
     * The model holds no instance state, so one per presenter is enough.
     */
    private UserModel mUserModel = new UserModel();

    @Override
    public void requestLogin(String type) {
        // With no view there is no input to read, so nothing is sent.
        if (getView() == null) {
            return;
        }
        String account = getView().getAccount();
        String password = getView().getPassword();
        //校验邮箱
        if ("0".equals(type) && !StringUtils.isEmail(account)) {
            getView().showInputError();
            return;
        }
        //校验手机号
        if ("1".equals(type) && !StringUtils.isMobileExact(account)) {
            getView().showInputError();
            return;
        }
        mUserModel.requestLogin(account, password, type).execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                // The whole response is mapped onto UserInfoBean, so result, message and the user
                // fields all come from one object. A body that is not valid JSON throws out of
                // fromJson inside this callback.
                UserInfoBean userInfoBean = gson.fromJson(response, UserInfoBean.class);
                String result = userInfoBean.getResult();
                if (result != null && "true".equals(result)) {
                    // The raw response goes to the JS SDK bridge before the bean is saved.
                    ElderoJSSDKUtil.TransmittingUserInfo(response, 2);
                    //请求成功，保存用户信息
                    mUserModel.saveUserInfo(userInfoBean);
                    mUserModel.requestActivate(userInfoBean.getName(), "0");
                    // Posted before the view check, so subscribers hear of the login even when the
                    // view is gone.
                    RxBus.getInstace().post("login", null);
                    if (getView() != null) {
                        getView().successed();
                    }
                } else {
                    //请求失败
                    if (getView() != null) {
                        // The failure text is the server's message field.
                        getView().failed(userInfoBean.getMessage());
                    }
                }
            }

            @Override
            public void onFail(int errorNo, String msg) {
                if (getView() != null) {
                    getView().failed(msg);
                }
            }
        });
    }

    @Override
    public void requestRegister(String type, boolean isRegister) {

        if (getView() == null) {
            return;
        }
        // If a type check fails, only showInputError runs. Unlike requestLogin there is no early
        // return; the else branch simply does not send.
        String account = getView().getAccount();
        String password = getView().getPassword();
        String nickname = getView().getNickname();
        String code = getView().getCode();

        //校验邮箱
        if ("0".equals(type) && !StringUtils.isEmail(account)) {
            getView().showInputError();
        } else if ("1".equals(type) && !StringUtils.isMobileExact(account)) {
            getView().showInputError();
        } else {
            UserInfoBean userInfoBean = new UserInfoBean();
            userInfoBean.setType(type);
            userInfoBean.setLoginid(account);
            userInfoBean.setPassword(password);
            userInfoBean.setName(nickname);
            // The account is copied into both loginid and email whatever the type.
            userInfoBean.setEmail(account);
            userInfoBean.setCode(code);
            // isSocial false means a success leads to a fresh login with the view's inputs.
            requestRegister(userInfoBean,type, isRegister,false);
        }

    }

    @Override
    public void requestRegister(UserInfoBean entity, String type, boolean isRegister,boolean isSocial) {

        // Serves both the password forms and social sign-in. result and message default to "", so
        // a missing result key counts as failure.
        mUserModel.requestRegister(entity, isRegister).execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.optString("result", "");
                    String message = jsonObject.optString("message", "");
                    if (result != null && "true".equals(result)) {
                        // On the social path, the bean built from the platform is activated under
                        // its name and saved as it is, with no login call.
                        if(isSocial){
                            mUserModel.requestActivate(entity.getName(), "0");
                            mUserModel.saveUserInfo(entity);
                            RxBus.getInstace().post("login", null);
                            if (getView() != null) {
                                getView().successed();
                            }
                        }else{
                            if (isRegister) {
                                ToastUtils.showShort(R.string.user_register_success);
                            } else {
                                ToastUtils.showShort(R.string.user_updatepass_success);
                            }
                            // Re-reads account and password from the view, so it needs the view
                            // still attached. If getView() is null it returns without logging in.
                            requestLogin(type);
                        }
                    } else {
                        //请求失败
                        if (getView() != null) {
                            getView().failed(message);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only printed, and the view then hears neither successed nor
                    // failed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errorNo, String msg) {
                if (getView() != null) {
                    getView().failed(msg);
                }
            }
        });
    }

    @Override
    public void requestEmailCode() {
        if (getView() == null) {
            return;
        }
        // There is no format check here, unlike requestPhoneCode, so any account text is sent.
        String account = getView().getAccount();
        mUserModel.requestMailCode(account).execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.optString("result", "");
                    if (result != null && "true".equals(result)) {
                        if (getView() != null) {
                            // Success reports an empty message. A result other than "true" reports
                            // the localized user_gain_code_fail text, and a transport failure
                            // reports the raw message.
                            getView().showCode("");
                        }
                    } else {
                        if (getView() != null) {
                            getView().showCode(UtilsInit.getApp().getResources().getString(R.string.user_gain_code_fail));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFail(int errorNo, String msg) {
                if (getView() != null) {
                    getView().showCode(msg);
                }
            }
        });
    }

    @Override
    public void requestPhoneCode() {
        if (getView() == null) {
            return;
        }
        String account = getView().getAccount();
        //校验手机号
        if (!StringUtils.isMobileExact(account)) {
            getView().showInputError();
            return;
        }

        mUserModel.requestPhoneCode(account).execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.optString("result", "");
                    if (result != null && "true".equals(result)) {
                        if (getView() != null) {
                            getView().showCode("");
                        }
                    } else {
                        if (getView() != null) {
                            getView().showCode(UtilsInit.getApp().getResources().getString(R.string.user_gain_code_fail));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(int errorNo, String msg) {
                if (getView() != null) {
                    getView().showCode(msg);
                }
            }
        });
    }

    @Override
    public void authorPlatform(String name, String type) {

        Platform platform = ShareSDK.getPlatform(name);
        // With a still valid authorization, ShareSDK is set to clear cookies when authorize runs.
        if (platform.isAuthValid()) {
            ShareSDK.removeCookieOnAuthorize(true);
        }
        platform.SSOSetting(false);
        // The listener must be set before authorize(), since the result arrives only through it.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (getView() != null) {
                    getView().failed("授权失败");
                }
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //用第三方授权的信息注册并保存
                UserInfoBean entity = new UserInfoBean();
                // Login id, nickname and icon come from the platform's stored user data. No
                // password is set.
                entity.setLoginid(platform.getDb().getUserId());
                entity.setName(platform.getDb().get("nickname"));
                entity.setHeadurl(platform.getDb().getUserIcon());
                entity.setType(type);
                // Always sent as a new registration with isSocial true, so a success saves and
                // activates this entity without a login call.
                requestRegister(entity,type, true,true);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (getView() != null) {
                    getView().failed("取消授权");
                }
            }
        });
        // Starts authorization. The result arrives through onComplete, onError or onCancel.
        platform.authorize();
    }

}

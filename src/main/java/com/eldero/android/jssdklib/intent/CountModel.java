/*
 * Sends usage records to Constant.JSSDK_Count_Url through CountService. Three entry points map to
 * type codes: 1 for activation, 2 for end of visit and 3 for an error log, and each passes empty
 * strings or zeros for fields its type does not use. requestCount adds fixed values,
 * Constant.UUID, the current time and an MD5 signature, then fires the request without returning
 * or waiting for a result.
 */
package com.eldero.android.jssdklib.intent;

import com.eldero.android.api.CountService;
import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.common.RxSchedulers;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.utils.Constant;

public class CountModel {

    /**
     * 激活数据上报
     */
    public void countUseInfo(String appid, String appname, String crowdid, String crowdname, String userid, String useraccount, String usertype, long logtime) {
        // The caller's logtime is sent in the starttime slot, while endtime, timelength and the
        // error fields are zero.
        requestCount(appid, appname, 1, crowdid, crowdname, userid, useraccount, usertype, 0, logtime, 0, 0, 0, "");
    }

    /**
     * 访问结束
     */
    public void countExitInfo(String appid, String appname, String crowdid, String usertype, int timelength, long starttime, long endtime) {
        // crowdname, userid and useraccount are sent empty for an end-of-visit record.
        requestCount(appid, appname, 2, crowdid, "", "", "", usertype, timelength, starttime, endtime, 0, 0, "");
    }

    /**
     * 错误日志
     */
    public void countErrorInfo(String appid, String appname, String crowdid, String usertype, int errortype, long erroradd, String errorinfo) {
        // Only error records carry errortype, erroradd and errorinfo; all time fields are zero.
        requestCount(appid, appname, 3, crowdid, "", "", "", usertype, 0, 0, 0, errortype, erroradd, errorinfo);
    }

    /**
     * The type value is forwarded unchanged, so callers using this directly choose the record type
     * themselves.
     */
    public void requestCount(String appid, String appname, int type, String crowdid, String crowdname, String userid, String useraccount, String usertype, int timelength, long starttime, long endtime, int errortype, long erroradd, String errorinfo) {
        long logtime = System.currentTimeMillis();
        // The signature is the MD5 hex string of the millisecond time, a fixed string and
        // Constant.UUID concatenated in that order. The same time is also sent as a string, which
        // ties each signature to its request.
        String code = EncryptUtils.encryptMD5ToString(logtime + "YOUR_COUNT_SALT" + Constant.UUID);
        HttpUtils.custom()
                .create(CountService.class)
                .check(
                        Constant.JSSDK_Count_Url,
                        appid,
                        appname,
                        type,
                        crowdid,
                        crowdname,
                        "2",
                        userid,
                        useraccount,
                        "3",
                        usertype,
                        timelength,
                        starttime,
                        endtime,
                        errortype,
                        erroradd,
                        errorinfo,
                        Constant.UUID,
                        String.valueOf(logtime),
                        code
                )
                .compose(RxSchedulers.applySchedulers())
                // a count that cannot be sent is only logged
                .subscribe(result -> { }, error -> JLog.v(error));
    }
}

/*
 * Asks the server whether a newer client exists and reacts on the UI. It sends the built-in
 * version with device and time parameters, compares the returned version against the local one,
 * and for a newer one shows a dialog whose update button opens the returned link. An optional
 * progress dialog closes as soon as any reply arrives. The splash screen shows no message for
 * "already latest" or for a failure, while other screens show a toast.
 */
package com.eldero.android.product.component.versionupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.component.splash.SplashActivity;
import com.eldero.android.product.config.BaseConfig;

import org.json.JSONObject;

import java.util.Date;

/**
 * 版本检查：有新版本时提示下载；用户主动检查且已是最新时提示，闪屏页的检查不提示
 */
public class VersionUpdate {
    /**
     * This is the local version, used both in the request and as the base for isNewer; it must be
     * raised with each release or every check will offer the same update.
     */
    private static final String VERSION = "1.0.8";
    private final Activity activity;

    public VersionUpdate(Activity activity) {
        this.activity = activity;
    }

    /**
     * The fragment must already be attached, since its host activity is read once here and kept.
     */
    public VersionUpdate(Fragment fragment) {
        this(fragment.getActivity());
    }

    public void request() {
        request(null);
    }

    /**
     * @param waiting 检查期间显示的进度框，有结果时关闭，可为 null
     */
    public void request(Dialog waiting) {
        // One Date is taken so that uniquecode and the token are built from the same millisecond
        // value.
        Date date = new Date();
        String uuid = BaseConfig.getUUID();
        HttpUtils.get("interfaces/version.do")
                .addParam("siteid", "1")
                .addParam("version", VERSION)
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", date.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "YOUR_TOKEN_SALT" + uuid))
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Closed before parsing so the progress dialog goes away even when the
                        // reply is not valid JSON.
                        if (waiting != null) {
                            waiting.dismiss();
                        }
                        JSONObject json;
                        try {
                            json = new JSONObject(result);
                        } catch (Exception e) {
                            // A reply that is not JSON ends the check with no dialog and no toast.
                            return;
                        }
                        // The screen may have closed while waiting, so no dialog is built on an
                        // activity that is finishing.
                        if (activity.isFinishing()) {
                            return;
                        }
                        // A missing version field falls back to the local one, which isNewer
                        // treats as not newer, so the user sees "already latest".
                        String version = json.optString("version", VERSION);
                        if (isNewer(version)) {
                            String url = json.optString("url", "");
                            new AlertDialog.Builder(activity)
                                    .setTitle("发现新版本 V" + version)
                                    .setMessage(json.optString("content", ""))
                                    .setPositiveButton("立即更新", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                                    .setNegativeButton("以后再说", (dialog, which) -> dialog.dismiss())
                                    .show();
                        } else if (!(activity instanceof SplashActivity)) {
                            ToastUtils.showShort("当前已是最新版本");
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (waiting != null) {
                            waiting.dismiss();
                        }
                        if (!(activity instanceof SplashActivity)) {
                            ToastUtils.showShort(msg);
                        }
                    }
                });
    }

    /**
     * 按点分的各段数字比较，如 1.0.10 比 1.0.8 新
     */
    static boolean isNewer(String version) {
        String[] remote = version.split("\\.");
        String[] local = VERSION.split("\\.");
        for (int i = 0; i < Math.max(remote.length, local.length); i++) {
            int r = i < remote.length ? parse(remote[i]) : 0;
            int l = i < local.length ? parse(local[i]) : 0;
            if (r != l) {
                return r > l;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            // A part that is not a number, such as an empty string, counts as 0, so a remote ""
            // compares as older.
            return 0;
        }
    }
}

/*
 * Shows the user's chosen offline columns and downloads them. initView builds a main-looper
 * Handler through which the services and the adapter here report back. initData then shows the
 * stored list and asks for the server's list, and the arrival of that list (message 123) triggers
 * a reload that flags columns with a newer package. For each column, download fires an info
 * request and a zip download, and every zip outcome funnels into columnDone. columnDone counts
 * down pending and refreshes the list at zero, while the static isLoading flag blocks a second
 * full batch.
 */
package com.eldero.android.product.component.offlineDownLoad.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.DownloadCallBack;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.TimeUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.offlineDownLoad.adapter.OfflineMYListAdapter;
import com.eldero.android.product.component.offlineDownLoad.base.BaseActivity;
import com.eldero.android.product.component.offlineDownLoad.dao.OfflinedownloadData;
import com.eldero.android.product.component.offlineDownLoad.model.OfflineFileUtils;
import com.eldero.android.product.component.offlineDownLoad.model.blf.OfflineDownloadSelectService;
import com.eldero.android.product.component.offlineDownLoad.model.blf.OfflineDownloadService;
import com.eldero.android.product.component.offlineDownLoad.model.blf.OfflineStartDownloadService;
import com.eldero.android.product.component.offlineDownLoad.model.entity.OfflineSelectEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * 离线下载首页：已选栏目列表，下载全部或单个栏目（信息与打包文件），下载设置与清除离线数据
 */
public class OfflineMyList extends BaseActivity {
    /**
     * 是否正在下载
     */
    public static boolean isLoading;
    /**
     * 是否打开过下载设置
     */
    public static boolean isWhere;
    /**
     * Request code for OfflineSetting. onActivityResult rereads the list only when this code comes
     * back with result code 44.
     */
    private static final int REQUEST_SETTING = 44;

    @ViewInject(R.id.top_title_txt)
    private TextView titleTxt;
    @ViewInject(R.id.list)
    private ListView listView;
    @ViewInject(R.id.offline_status_tv)
    private TextView statusTv;

    /**
     * Replaced by each reload, so item clicks and the download button always read the current
     * list.
     */
    private ArrayList<OfflineSelectEntity> list = new ArrayList<>();
    private OfflineDownloadService downloadService;
    /**
     * Local record of downloaded columns. Its isExist call decides whether a column counts as
     * already downloaded.
     */
    private OfflinedownloadData downloadData;
    private Handler handler;
    private Timer clearTimer;
    /**
     * Counts type-100 handler messages since the current clear began and is reset to 0 before each
     * clear.
     */
    private int clearTicks;
    /**
     * Zip downloads still open in the current batch. columnDone lowers it, and the batch ends at
     * zero; info requests are not counted.
     */
    private int pending;

    @Override
    protected int getContentViewId() {
        return R.layout.offline_mylist;
    }

    @Override
    protected void initView() {
        titleTxt.setText(R.string.offline_title);
        // Bound to the main looper, so messages sent from worker threads, such as the unzip
        // thread's 302, are handled on the UI thread.
        handler = new Handler(Looper.getMainLooper(), msg -> {
            switch (msg.what) {
                case 0:
                    ToastUtils.showShort(R.string.offline_list_fail);
                    break;
                case 123:
                    // 服务器的栏目列表已存好：重读以标出有更新的栏目
                    reload();
                    break;
                case 707:
                    // A single column sent by the list adapter takes the same download path as a
                    // full batch.
                    download(Collections.singletonList((OfflineSelectEntity) msg.obj));
                    break;
                case 302:
                    ToastUtils.showShort(R.string.offline_unzip_fail);
                    break;
                case 100:
                    // 清除动画：约一秒后结束
                    if (++clearTicks >= 25) {
                        // On the 25th type-100 message, the timer stops, the status text changes
                        // and the list is reread.
                        clearTimer.cancel();
                        statusTv.setText(R.string.offline_cleared);
                        reload();
                    }
                    break;
                default:
                    break;
            }
            return true;
        });
        downloadService = new OfflineDownloadService(this, handler);
        downloadData = new OfflinedownloadData(this);
        // The tapped entity is Serializable and goes to OfflineInfolist under the key
        // offlineSelectEntity.
        listView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, OfflineInfolist.class).putExtra("offlineSelectEntity", list.get(position))));
    }

    @Override
    protected void initData() {
        reload();
        // Runs after the first reload, so stored columns appear at once and update flags appear
        // later, when message 123 triggers another reload.
        new OfflineDownloadSelectService(this, handler).getofflinelist();
    }

    /**
     * 重新读取已选栏目；服务器打包时间变化的已下载栏目标为有更新
     */
    private void reload() {
        list = downloadService.getDownLoadList();
        ArrayList<OfflineSelectEntity> all = downloadService.getResAll();
        // Example: a stored column has zipTime "A", the server copy with the same cateId has "B",
        // and the column is in downloadData, so isupdate becomes "1". A null server zipTime, or a
        // column not yet downloaded, leaves the flag as it was.
        for (OfflineSelectEntity entity : list) {
            for (OfflineSelectEntity server : all) {
                if (server.getCateId().equals(entity.getCateId()) && server.getZipTime() != null
                        && !server.getZipTime().equals(entity.getZipTime()) && downloadData.isExist(entity.getCateId())) {
                    entity.setIsupdate("1");
                }
            }
        }
        downloadData.updateSelectlist(list);
        listView.setAdapter(new OfflineMYListAdapter(list, this, handler, true));
    }

    @Event(R.id.top_back_btn)
    private void backOnClick(View v) {
        finish();
    }

    @Event(R.id.offline_setting_btn)
    private void settingOnClick(View v) {
        startActivityForResult(new Intent(this, OfflineSetting.class), REQUEST_SETTING);
    }

    @Event(R.id.offline_download_btn)
    private void downloadOnClick(View v) {
        // isLoading is static, so a batch started from another instance of this screen also blocks
        // here.
        if (isLoading) {
            ToastUtils.showShort(R.string.offline_loading);
        } else if (list.isEmpty()) {
            ToastUtils.showShort(R.string.offline_choose_first);
        } else {
            download(list);
        }
    }

    @Event(R.id.offline_clear_btn)
    private void clearOnClick(View v) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.offline_clear_confirm)
                .setPositiveButton(R.string.sure, (dialog, which) -> {
                    // Each clear gets a fresh Timer because a cancelled java.util.Timer cannot
                    // schedule again. clearTicks restarts at 0 so each clear runs its full 25
                    // ticks.
                    clearTicks = 0;
                    clearTimer = new Timer();
                    statusTv.setText(R.string.offline_clearing);
                    downloadService.clearResDownload(clearTimer, this, handler);
                })
                .setNegativeButton(R.string.cancle, null)
                .show();
    }

    /**
     * 下载各栏目：信息列表存入数据库，打包文件解压到 OFFLINE_FILEDOWNLOAD/res{栏目id}/
     */
    private void download(List<OfflineSelectEntity> columns) {
        // When the wifi-only setting is on and the network type is not "wifi", nothing starts and
        // isLoading is left unchanged.
        boolean wifiOnly = getSharedPreferences("Weimenhui", MODE_PRIVATE).getBoolean("issetting_wifi", false);
        if (wifiOnly && !"wifi".equals(NetworkUtils.getNetworkType())) {
            ToastUtils.showShort(R.string.offline_wifi_needed);
            return;
        }
        isLoading = true;
        // Set before any request starts, so no columnDone call can see a stale count.
        pending = columns.size();
        statusTv.setText(R.string.offline_loading);
        OfflineStartDownloadService startService = new OfflineStartDownloadService(this);
        for (int i = 0; i < columns.size(); i++) {
            OfflineSelectEntity entity = columns.get(i);
            final int pos = i;
            // A column's info list and its zip are fetched in parallel, and both calls end with
            // the activity's DESTROY event.
            HttpUtils.get(BaseRequestUrl.getInstance().offlineinfo(entity.getCateId()))
                    .execute(this, ActivityEvent.DESTROY, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            startService.Parserdownloadinfo(result, handler, pos, columns.size());
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // A failed info request reaches the parser as the string "outime",
                            // with the same index and batch size as a success.
                            startService.Parserdownloadinfo("outime", handler, pos, columns.size());
                        }
                    });
            HttpUtils.downLoad(BaseRequestUrl.getInstance().offlinezip(entity.getCateId()))
                    .setDirName(BaseConfig.OFFLINE_FILEDOWNLOAD)
                    .setFileName("res" + entity.getCateId() + ".zip")
                    .execute(this, ActivityEvent.DESTROY, new DownloadCallBack<File>() {
                        @Override
                        public void onSuccess(File zip) {
                            // Unzipping runs on a new thread. Afterwards columnDone is posted to
                            // the UI thread, where pending and the views are changed.
                            new Thread(() -> {
                                try {
                                    OfflineFileUtils.upzipFile(zip.getPath(), BaseConfig.OFFLINE_FILEDOWNLOAD + "res" + entity.getCateId(), handler);
                                } catch (Exception e) {
                                    handler.sendEmptyMessage(302);
                                }
                                runOnUiThread(() -> columnDone(entity, true));
                            }).start();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            columnDone(entity, false);
                        }

                        @Override
                        public void onProgress(int progress, long total) {
                            statusTv.setText(getString(R.string.offline_progress, entity.getCateName(), progress));
                        }
                    });
        }
    }

    /**
     * On success, the column is added to downloadData if absent and stamped with the current time.
     * It also takes the server's zipTime, so reload stops flagging it, and gets isupdate "0"; on
     * failure, only a toast shows. Either way pending drops, and the last column clears isLoading
     * and rereads the list.
     */
    private void columnDone(OfflineSelectEntity entity, boolean success) {
        if (success) {
            if (!downloadData.isExist(entity.getCateId())) {
                downloadData.addDownloadRes(entity);
            }
            downloadData.updateSelectlist1(entity.getCateId(), TimeUtils.formatDate2(System.currentTimeMillis()));
            for (OfflineSelectEntity server : downloadService.getResAll()) {
                if (server.getCateId().equals(entity.getCateId())) {
                    entity.setZipTime(server.getZipTime());
                }
            }
            entity.setIsupdate("0");
            // The update methods take lists, so the single entity is wrapped in a one-element
            // list.
            ArrayList<OfflineSelectEntity> done = new ArrayList<>(Collections.singletonList(entity));
            downloadData.updateSelectlist2(done);
            downloadData.updateSelectlist(done);
        } else {
            ToastUtils.showShort(getString(R.string.offline_download_fail, entity.getCateName()));
        }
        if (--pending == 0) {
            isLoading = false;
            statusTv.setText(R.string.offline_done);
            reload();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTING && resultCode == 44) {
            reload();
        }
    }

    @Override
    public void setPresenter() {
    }
}

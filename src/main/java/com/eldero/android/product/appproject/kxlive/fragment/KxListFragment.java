/*
 * Base for the two video-page lists: subclasses give the endpoint, the JSON key of the array, its
 * element type and the adapter. initView wires the RecyclerView to that adapter, then initData
 * shows a spinner and issues one GET with the shared site, version, client and token parameters.
 * On success the named array is parsed with Gson and handed to the adapter; a parse error, an
 * empty array or a failed request ends in the no-data text.
 */
package com.eldero.android.product.appproject.kxlive.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.base.BaseRecyclerViewAdapter;
import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.config.BaseConfig;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

/**
 * 视频页中的列表：从服务器取得列表（点播视频或直播频道）显示，点击打开播放页
 */
public abstract class KxListFragment<T> extends BaseFragment {
    private ProgressBar progressBar;
    private TextView nodataTv;
    private BaseRecyclerViewAdapter<T> adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.column_fragment;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = getView().findViewById(R.id.column_rv);
        progressBar = getView().findViewById(R.id.column_progressbar);
        nodataTv = getView().findViewById(R.id.column_nodata_tv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        progressBar.setVisibility(View.VISIBLE);
        // One Date serves both uniquecode and tokenuuid, so the two parameters carry the same
        // millisecond value.
        Date date = new Date();
        String uuid = BaseConfig.getUUID();
        HttpUtils.get(getUrl())
                .addParam("siteid", "1")
                .addParam("version", "1.0.8")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", date.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "YOUR_TOKEN_SALT" + uuid))
                .execute(this, FragmentEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        List<T> list = null;
                        try {
                            // Malformed JSON or an array of the wrong shape throws here and is
                            // swallowed, so list stays null and the no-data text is shown.
                            list = new Gson().fromJson(new JSONObject(result).optString(getListKey()), getListType());
                        } catch (Exception ignored) {
                        }
                        progressBar.setVisibility(View.GONE);
                        if (list == null || list.isEmpty()) {
                            nodataTv.setVisibility(View.VISIBLE);
                        } else {
                            adapter.notifyRefresh(list);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // The code and message are not used; the user only sees the no-data text.
                        progressBar.setVisibility(View.GONE);
                        nodataTv.setVisibility(View.VISIBLE);
                    }
                });
    }

    protected abstract String getUrl();

    /**
     * Name of the top-level JSON field whose value is the array to parse.
     */
    protected abstract String getListKey();

    /**
     * Full generic type of the list, since Gson cannot get List<T> back from the erased type;
     * subclasses build it with a TypeToken.
     */
    protected abstract Type getListType();

    /**
     * Called once from initView; the adapter it returns is the one that later receives the parsed
     * list.
     */
    protected abstract BaseRecyclerViewAdapter<T> createAdapter();

    @Override
    public void setPresenter() {
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void toastMessage(String msg) {
    }
}

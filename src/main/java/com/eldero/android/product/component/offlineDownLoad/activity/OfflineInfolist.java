/*
 * Lists the downloaded articles of one offline category as a pull-to-refresh, load-more list and
 * opens an article when it is tapped. initView reads the category from the intent, builds a
 * Handler and passes it to the download service. requestData asks that service for page nowpage of
 * 15 items, and a reply with what 123 carrying the list goes through showView into arrayList. The
 * refresh and more flags, set before each request, decide whether that reply replaces or extends
 * the list. A read result from the opened screen replaces the tapped row.
 */
package com.eldero.android.product.component.offlineDownLoad.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.product.R;
import com.eldero.android.product.component.offlineDownLoad.adapter.OfflineInfoAdapters;
import com.eldero.android.product.component.offlineDownLoad.base.BaseActivity;
import com.eldero.android.product.component.offlineDownLoad.dao.OfflineInfoData;
import com.eldero.android.product.component.offlineDownLoad.model.OfflineFileUtils;
import com.eldero.android.product.component.offlineDownLoad.model.blf.OfflineDownloadService;
import com.eldero.android.product.component.offlineDownLoad.model.entity.OfflineInfoEntity;
import com.eldero.android.product.component.offlineDownLoad.model.entity.OfflineSelectEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.widget.SingleLayoutListView;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * listview
 */
public class OfflineInfolist extends BaseActivity {

    protected ArrayList<OfflineInfoEntity> arrayList = new ArrayList<>();
    protected ArrayList<OfflineInfoEntity> moreList = new ArrayList<>();
    protected OfflineInfoAdapters listsAdapter;
    /**
     * refresh true means the next reply replaces arrayList; false means it is appended.
     */
    protected boolean refresh = true, more = false;
    protected String topId = "", orderId = "", time = "";
    protected int type = 1;
    /**
     * One-based page number; load-more increments it and a refresh resets it to 1.
     */
    protected int nowpage = 1;
    /**
     * Index into arrayList of the last tapped row, kept so that a returned result can replace that
     * entry.
     */
    protected int poi;
    protected String resid = "";
    protected String title;
    protected OfflineInfoData offinfodata;
    public Handler handler;
    private OfflineSelectEntity offlineSelectEntity = new OfflineSelectEntity();
    private OfflineDownloadService offlineDownloadService;
    @ViewInject(R.id.top_back_btn)
    private RelativeLayout back;
    @ViewInject(R.id.top_rl)
    private RelativeLayout top_rl;
    @ViewInject(R.id.nodata_layout)
    private LinearLayout nodataRl;
    @ViewInject(R.id.top_title_txt)
    private TextView top_text;
    @ViewInject(R.id.offline_list)
    private SingleLayoutListView list;
    protected AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {
            // The list position is one ahead of arrayList, so position 1 maps to index 0.
            poi = position - 1;
            Intent intent = new Intent();
            intent.putExtra("listEntity", arrayList.get(poi));
            intent.putExtra("cateid", resid);
            // The path is built from the category and article ids: resid "7" with article id "12"
            // gives res7/7/info12/json.txt under the offline download root. A null or empty read
            // is reported as a deleted file.
            String result = OfflineFileUtils.readTxtFile(BaseConfig.OFFLINE_FILEDOWNLOAD + "res" + resid + "/" + resid + "/info" + arrayList.get(poi).getI_id() + "/" + "json" + ".txt");
            if (null == result || "".equals(result)) {

                Toast.makeText(getApplicationContext(), "文件已删除！",
                        Toast.LENGTH_SHORT).show();// 数据已删除！
            } else {
                // 文件已下载到本地
                if (arrayList == null) {
                    Toast.makeText(getApplicationContext(), "文件已删除！",
                            Toast.LENGTH_SHORT).show();// 数据已删除！
                } else {
                    OfflineInfoEntity entity = arrayList.get(poi);
                    if (null == entity) {
                        Toast.makeText(getApplicationContext(), "文件已删除！",
                                Toast.LENGTH_SHORT).show();// 数据已删除！
                    } else {
                        if (resid == null || "".equals(resid)) {

                            Toast.makeText(getApplicationContext(), "文件已删除！", Toast.LENGTH_SHORT).show();// 频道已删除！
                        } else {
                            // 超链接信息以网页打开
                            boolean isLink = entity.getVc_infotitleurl() != null && !"".equals(entity.getVc_infotitleurl());
                            // A non-empty title URL opens OfflineWebview with that URL; otherwise
                            // OfflineSingleContent shows the local content.
                            intent.putExtra("title", entity.getVc_infotitle()).putExtra("hudongurl", entity.getVc_infotitleurl());
                            intent.setClass(OfflineInfolist.this,
                                    isLink ? OfflineWebview.class : OfflineSingleContent.class);

                            // onActivityResult checks only the result code, not this request code.
                            startActivityForResult(intent, 303);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void setPresenter() {

    }

    /**
     * 初始化view
     */
    @SuppressLint("HandlerLeak")
    @Override
    public void initView() {
        // prepareParams must run first, because setUpViews sets the title from the entity read out
        // of the intent.
        prepareParams();
        setUpViews();
        // Only message code 123 is handled; any other code is ignored.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 123) {
                    // 刷新类
                    list.setLoadFailed(false);
                    list.onRefreshComplete();
                    list.onLoadMoreComplete();
                    // 开始填充数据
                    moreList = (ArrayList<OfflineInfoEntity>) msg.obj;
                    showView();
                }
            }
        };
        // The adapter is given arrayList itself, so showView's changes to that list appear after
        // notifyDataSetChanged.
        listsAdapter = new OfflineInfoAdapters(arrayList, this);
        list.setAdapter(listsAdapter);
        // The service is built after the handler because it takes that handler to post its
        // replies.
        offlineDownloadService = new OfflineDownloadService(this, handler);
        list.setOnItemClickListener(infolistitemcClickListener);
        list.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh = true;
                more = false;
                nowpage = 1;
                requestData();
            }
        });
        list.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                more = true;
                refresh = false;
                // The page advances before the request, so a list showing page 1 asks for page 2.
                nowpage++;
                requestData();
            }
        });
    }

    private void setUpViews() {
        list.setCanLoadMore(true);
        list.setAutoLoadMore(true);
        list.setCanRefresh(true);
        list.setMoveToFirstItemAfterRefresh(false);
        list.setDoRefreshOnUIChanged(false);
        top_text.setText(offlineSelectEntity.getCateName());
        offinfodata = new OfflineInfoData(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.offline_infolist;
    }

    @Override
    protected void initData() {
        showfirstView();
    }

    @Event(R.id.top_back_btn)
    private void backonClick(View v) {
        finish();
    }

    /**
     * 处理界面首次打开的变量和请求
     */
    public void showfirstView() {
        refresh = true;
        more = false;
        nowpage = 1;
        // Shows the refresh indicator for the first load; onRefreshComplete in the handler hides
        // it when the reply arrives.
        list.goRefresh();
        requestData();
    }

    /**
     * 请求接口（公共的请求接口方法）
     */
    public void requestData() {
        // Asks for 15 items of the current page; the items come back through the handler given to
        // the service, not as a return value.
        offlineDownloadService.getInfoList(resid, 15, nowpage);
    }

    protected void showView() {
        // On a refresh the old rows are dropped first, so page 1 replaces the list; on load-more
        // the new page is appended.
        if (refresh) {
            arrayList.clear();
        }
        arrayList.addAll(moreList);
        // 显示或隐藏nodatalayout
        if (arrayList.size() > 0) {
            nodataRl.setVisibility(View.GONE);
        } else {
            nodataRl.setVisibility(View.VISIBLE);
        }
        listsAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化变量
     */
    public void prepareParams() {

        try {
            // If the extra is missing, getCateId throws; the exception is caught and resid stays
            // empty.
            offlineSelectEntity = (OfflineSelectEntity) getIntent().getSerializableExtra("offlineSelectEntity");
            resid = offlineSelectEntity.getCateId();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Swaps the returned entity into the tapped row's slot at poi and passes its id to
     * offinfodata.isReaded, so the row shows its updated state.
     */
    public void getResultData(Intent intent) {
        OfflineInfoEntity listEntity = (OfflineInfoEntity) intent.getSerializableExtra("listEntity");
        offinfodata.isReaded(listEntity.getI_id());
        arrayList.remove(poi);
        arrayList.add(poi, listEntity);
        listsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 33 and 44 whose "result" extra is "readok" update the row; any other
        // result leaves the list unchanged.
        if ((resultCode == 33 || resultCode == 44) && null != data) {
            if ("readok".equals(data.getStringExtra("result"))) {
                getResultData(data);
            }
        }
    }
}

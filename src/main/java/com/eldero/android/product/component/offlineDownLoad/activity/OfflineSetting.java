/*
 * Lets the user pick which offline-download categories to keep, with two switches, "all
 * categories" and "wifi only", whose states are stored in the "Weimenhui" shared preferences.
 * initView loads the category list and marks as subscribed ("1") every entry whose cateId appears
 * in the service's download list. It then builds backList from the subscribed entries. Item clicks
 * and the all switch flip entries between "1" and "2" and keep backList matching the "1" entries,
 * with the all switch on only when every entry is selected. Leaving through the back button or the
 * back key saves backList with addDownloadList and finishes with result code 44.
 */
package com.eldero.android.product.component.offlineDownLoad.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.component.offlineDownLoad.adapter.OfflineDownloadSelectAdapter;
import com.eldero.android.product.component.offlineDownLoad.base.BaseActivity;
import com.eldero.android.product.component.offlineDownLoad.dao.OfflinedownloadData;
import com.eldero.android.product.component.offlineDownLoad.model.blf.OfflineDownloadService;
import com.eldero.android.product.component.offlineDownLoad.model.entity.OfflineSelectEntity;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class OfflineSetting extends BaseActivity{
    /**
     * Boxed flags loaded from preferences in onResume; the click handlers unbox them, so they rely
     * on onResume having run first.
     */
    private Boolean issetting_all;

    private Boolean issetting_wifi;

    private Handler handler;

    private OfflinedownloadData offlinedownloadData;

    private OfflineDownloadService offlineDownloadService;

    /**
     * Holds the same instances taken from selectlist, which is what lets remove() find them again
     * when an entry is deselected.
     */
    private ArrayList<OfflineSelectEntity> backList = new ArrayList<>();

    /**
     * All categories shown in the list, in adapter order, so a click position indexes it directly.
     */
    private ArrayList<OfflineSelectEntity> selectlist = new ArrayList<>();

    /**
     * Categories the download service already has; used only in initView to pre-mark entries of
     * selectlist.
     */
    private ArrayList<OfflineSelectEntity> selectedList = new ArrayList<>();

    private OfflineDownloadSelectAdapter offlineDownloadSelectAdapter;

    private SharedPreferences sharedPreferences;
    //返回
    @ViewInject(R.id.top_back_btn)
    private RelativeLayout backBtn;

    @ViewInject(R.id.top_title_txt)
    private TextView title;

    @ViewInject(R.id.list)
    private ListView off_select_list;

    @ViewInject(R.id.open_img)
    private ImageView open_img;

    @ViewInject(R.id.setting_wifi)
    private ImageView setting_wifi;

  //全部下载，wifi环境下下载，
    //响应点击“返回”事件
    @Event(R.id.top_back_btn)
    private void top_back_btnOnClick(View v){

        // Persists the current selection before finishing; the caller receives result code 44 with
        // an empty intent.
        new OfflinedownloadData(OfflineSetting.this).addDownloadList(backList);
        Intent intent = new Intent();
        setResult(44, intent);
        finish();
    }
    @Event(R.id.open_img)
    private void open_imgOnClick(View v){
        // Turning the switch off deselects every entry and removes each from backList; turning it
        // on clears backList first so no entry is added twice, then selects and adds all.
        if (issetting_all) {
            open_img.setBackgroundResource(R.drawable.offline_off);
            issetting_all = false;
            sharedPreferences.edit().putBoolean("issetting_all", issetting_all).apply();
            for (int i = 0; i < selectlist.size(); i++) {
                if ("1".equals(selectlist.get(i).getIsSubed())) {
                    selectlist.get(i).setIsSubed("2");
                }
                backList.remove(selectlist.get(i));
            }
            if(offlineDownloadSelectAdapter!=null){
                offlineDownloadSelectAdapter.notifyDataSetChanged();
            }
        } else {
            open_img.setBackgroundResource(R.drawable.offline_on);
            issetting_all = true;
            sharedPreferences.edit().putBoolean("issetting_all", issetting_all).apply();
            backList.clear();
            for (int i = 0; i < selectlist.size(); i++) {
                if (!"1".equals(selectlist.get(i).getIsSubed())) {
                    selectlist.get(i).setIsSubed("1");
                }
                backList.add(selectlist.get(i));
            }
            if(offlineDownloadSelectAdapter!=null){
                offlineDownloadSelectAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Toggles the clicked entry, then syncs the all switch: with 3 categories and 2 selected,
     * selecting the third gives sizes 3 == 3 and turns the switch on, while deselecting any gives
     * 2 < 3 and turns it off.
     */
    @Event(value = R.id.list,type = AdapterView.OnItemClickListener.class)
    private void listchildListener(AdapterView<?> parent, View view, int position,
                                   long id) {
        OfflineSelectEntity entity = selectlist.get(position);
        if ("1".equals(entity.getIsSubed())) {
            entity.setIsSubed("2");
            backList.remove(entity);
        } else {
            entity.setIsSubed("1");
            backList.add(entity);
        }
        if(offlineDownloadSelectAdapter!=null){
            offlineDownloadSelectAdapter.notifyDataSetChanged();
        }
        // A backList larger than selectlist leaves the switch and the stored flag as they are.
        if (backList != null && backList.size() >= selectlist.size()) {
            if (backList.size() == selectlist.size()) {
                open_img.setBackgroundResource(R.drawable.offline_on);
                issetting_all = true;
                sharedPreferences.edit().putBoolean("issetting_all", issetting_all).apply();
            }
        } else {
            open_img.setBackgroundResource(R.drawable.offline_off);
            issetting_all = false;
            sharedPreferences.edit().putBoolean("issetting_all", issetting_all).apply();
        }
    }
    @Event(R.id.setting_wifi)
    private void setting_wifiOnClick(View v){
        if (issetting_wifi) {
            setting_wifi.setBackgroundResource(R.drawable.offline_off);
            issetting_wifi = false;
            sharedPreferences.edit().putBoolean("issetting_wifi", issetting_wifi).apply();
        } else {
            setting_wifi.setBackgroundResource(R.drawable.offline_on);
            issetting_wifi = true;
            sharedPreferences.edit().putBoolean("issetting_wifi", issetting_wifi).apply();
        }
    }
    @Override
    protected void onResume() {
         // Restores both switches from preferences, defaulting to off when nothing has been saved
         // yet.
         issetting_wifi = sharedPreferences.getBoolean("issetting_wifi", false);
        issetting_all = sharedPreferences.getBoolean("issetting_all", false);
        if(issetting_wifi)
        {
            setting_wifi.setBackgroundResource(R.drawable.offline_on);

        }else
        {
           setting_wifi.setBackgroundResource(R.drawable.offline_off);

        }
        if (issetting_all) {
            open_img.setBackgroundResource(R.drawable.offline_on);

        } else {
            open_img.setBackgroundResource(R.drawable.offline_off);

        }
        super.onResume();
    }
    /**
     * 根据已订阅的栏目初始化返回列表和全选开关
     */
    private void preofflineresource() {
        if(offlineDownloadSelectAdapter!=null){
            offlineDownloadSelectAdapter.notifyDataSetChanged();
        }
        // Collects the entries already marked "1"; backList is appended to, not cleared, so this
        // expects it to start empty.
        for (int i = 0; i < selectlist.size(); i++) {
            if ("1".equals(selectlist.get(i).getIsSubed())) {
                backList.add(selectlist.get(i));
            }
        }
        // The switch image is set only when all entries or no entries are selected; a partial
        // selection leaves whatever image is already showing.
        if(backList!=null&&backList.size()!=0){
            if(backList.size()==selectlist.size()){
                open_img.setBackgroundResource(R.drawable.offline_on);
            }
        }else{
            open_img.setBackgroundResource(R.drawable.offline_off);
        }
    }

    private void findView() {
        OfflineMyList.isWhere=true;
        // Same preference file and keys that onResume and the click handlers read and write.
        sharedPreferences = getSharedPreferences("Weimenhui", MODE_PRIVATE);
        title.setText("下载设置");
    }

    @Override
    public void initView() {
        findView();
        handler = new Handler() {};
        offlinedownloadData = new OfflinedownloadData(OfflineSetting.this);
        selectlist = offlinedownloadData.getList();
        offlineDownloadService = new OfflineDownloadService(this, handler);
        selectedList = offlineDownloadService.getDownLoadList();
        // Nested loop marks an entry subscribed when any downloaded item shares its cateId; the
        // work grows with category count times download count.
        for (int i = 0; i < selectlist.size(); i++) {
            for (int j = 0; j < selectedList.size(); j++) {
                if (selectedList.get(j).getCateId().equals(selectlist.get(i).getCateId())) {
                    selectlist.get(i).setIsSubed("1");
                }
            }
        }
        offlineDownloadSelectAdapter = new OfflineDownloadSelectAdapter(selectlist, OfflineSetting.this);
        off_select_list.setAdapter(offlineDownloadSelectAdapter);


       // Runs after the adapter is set, so backList and the switch image reflect the entries just
       // pre-marked.
       preofflineresource();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same exit path as the back button; returns false for every key without calling super, so
        // no key reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new OfflinedownloadData(OfflineSetting.this).addDownloadList(backList);
            Intent intent = new Intent();
            setResult(44, intent);
            finish();
        }
        return false;
    }

    @Override
    public void setPresenter() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.offline_list;
    }

    @Override
    protected void initData() {
    }

}

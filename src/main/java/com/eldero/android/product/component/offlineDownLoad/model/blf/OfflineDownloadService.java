/*
 * Serves the offline download screens. It reads section lists from the local store, loads a page
 * of stored articles on a background thread, and clears all downloaded data and files. getInfoList
 * posts its result as message 123 to the handler given to the constructor. clearResDownload ticks
 * the handler passed to it instead.
 */
package com.eldero.android.product.component.offlineDownLoad.model.blf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.product.component.offlineDownLoad.dao.OfflineInfoData;
import com.eldero.android.product.component.offlineDownLoad.dao.OfflinedownloadData;
import com.eldero.android.product.component.offlineDownLoad.model.entity.OfflineInfoEntity;
import com.eldero.android.product.component.offlineDownLoad.model.entity.OfflineSelectEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class OfflineDownloadService {
	private Activity activity;
	private Handler handler;
	private OfflinedownloadData offlinedownloadData;


	public OfflineDownloadService(Activity activity, Handler handler) {
		this.activity=activity;
		this.handler=handler;
		offlinedownloadData = new OfflinedownloadData(this.activity);
	}

	/*
	* 获取选中栏目
	* */
	public  ArrayList<OfflineSelectEntity> getResDownLoad(String cateIds){
		return offlinedownloadData.getDownloadList(cateIds);
	}

	/*
	* 获取所有选中栏目
	* */
	public  ArrayList<OfflineSelectEntity> getResAll(){
		return offlinedownloadData.getList();
	}
	/*
	* 获取栏目列表
	* */
	public  ArrayList<OfflineSelectEntity> getDownLoadList(){
		return offlinedownloadData.getSelectList();
	}

	/*
	* 分页获取栏目下的资讯
	* */
	public void getInfoList(final String resids,final int count,final int nowpage){
		// The query runs off the calling thread, and its ArrayList goes back as msg.obj for the
		// receiver to cast.
		new Thread(){
			public void run() {
				OfflineInfoData offlineInfoData = new OfflineInfoData(activity);
				ArrayList<OfflineInfoEntity> infolist = offlineInfoData.getoffinfoById(resids, count, nowpage);
				Message msg = new Message();
				msg.what = 123;
				msg.obj = infolist;
				handler.sendMessage(msg);
			}

		}.start();

	}

	/*
	* 清除已下载的数据和文件
	* */
	public void clearResDownload( Timer timer,final Context context, final Handler handler){
		// Sends 100 to the given handler every 40 ms, starting after 40 ms. Nothing here cancels
		// the timer, so the ticks go on until the caller cancels it, and no message marks the end
		// of the deletion.
		timer.schedule(new TimerTask() {
			// 计数
			@Override
			public void run() {
				handler.sendEmptyMessage(100);
			}
		}, 40, 40);

		new Thread() {
			@Override
			public void run() {
				// Database rows are removed before the files. An exception from either is only
				// logged, and if the first one throws the files stay.
				try {
					//删除本地数据
					OfflinedownloadData downloadData = new OfflinedownloadData(context);
					downloadData.deletDownloadRes();
					//删除本地文件
					FileUtils.deleteDir(BaseConfig.SYSTEM_OFFICE_SDCARDPATH);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}

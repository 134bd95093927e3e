/*
 * Shows the user's offline download categories, one freshly inflated row each, with name, download
 * time or a waiting label, and a cover image loaded through LoaderUtils. A badge over the image
 * reads "继续下载" or "更新", or is hidden, depending on whether OfflinedownloadData holds the category
 * id and on the isupdate flag. Tapping the badge sends message 707 with the entity and position to
 * the supplied handler, unless OfflineMyList.isLoading is set.
 */
package com.eldero.android.product.component.offlineDownLoad.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.offlineDownLoad.activity.OfflineMyList;
import com.eldero.android.product.component.offlineDownLoad.dao.OfflinedownloadData;
import com.eldero.android.product.component.offlineDownLoad.model.entity.OfflineSelectEntity;

import java.util.ArrayList;

public class OfflineMYListAdapter extends BaseAdapter {
	
	
	private Activity activity; // 上下文对象
	
	private ArrayList<OfflineSelectEntity> reslist;
	
	/**
	 * Static, so every instance shares one value, and each constructor call overwrites it for all
	 * adapters.
	 */
	public static Boolean isShow = false;
	
	private Handler handler;

	public OfflineMYListAdapter(ArrayList<OfflineSelectEntity> list,Activity activity,Handler handler,Boolean isShow){
		this.activity = activity;
		
		reslist=list;
		
		this.handler=handler;
		
		OfflineMYListAdapter.isShow=isShow;
	}

	@Override
	public int getCount() {
		return reslist.size();
	}
	@Override
	public Object getItem(int position) {
		return reslist.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new row is inflated on every call, so no state carries over
		// from a previous row.
		View view = LayoutInflater.from(activity).inflate(R.layout.offline_mylist_item,null);
		
		ImageView infolist_item_image=view.findViewById(R.id.infolist_item_image);  //图片
		
		TextView img=view.findViewById(R.id.infolist_item_img);  //图片上面的水印
		
		TextView title=view.findViewById(R.id.infolist_item_title);  //标题
		
		TextView time=view.findViewById(R.id.infolist_item_time);   //时间
		
		
		title.setText(reslist.get(position).getCateName()); //标题
		
		// TextUtils.isEmpty treats both null and "" as empty, and either one shows the waiting
		// label.
		if(!TextUtils.isEmpty(reslist.get(position).getCateTime())){
			time.setText("下载时间："+reslist.get(position).getCateTime());
		}else{
			time.setText("等待下载");
		}
		
		
		//加载图片
		new LoaderUtils.Builder().into(infolist_item_image).load(reslist.get(position).getCateImg()).show();
		// When the id is not stored and isShow is false, the badge's visibility is left at
		// whatever the layout defines.
		if (!new OfflinedownloadData(activity).isExist(String.valueOf(reslist.get(position).getCateId()))) {
			if(isShow){
				img.setText("继续下载");
				
				img.setVisibility(View.VISIBLE);
				
			}
		}else{
			if("1".equals(reslist.get(position).getIsupdate())){
				img.setText("更新");
				
				img.setVisibility(View.VISIBLE);
			}else{
				img.setVisibility(View.GONE);
			}
		}
		
		// The click checks OfflineMyList.isLoading when it happens, not when the row was built;
		// position is captured as final so the message carries this row's index in arg1 and its
		// entity in obj.
		img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clickedView) {
				if(!OfflineMyList.isLoading){
					Message message=new Message();
					message.what=707;
					message.obj=reslist.get(position);
					message.arg1=position;
					handler.sendMessage(message);
				}else{
					Toast.makeText(activity, "正在下载", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		return view;
	}

	
}

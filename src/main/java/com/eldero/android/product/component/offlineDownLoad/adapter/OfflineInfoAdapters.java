/*
 * Feeds a list with offline-downloaded news entries, choosing one of ten row layouts per entry.
 * getItemViewType maps the entry's listtype string, and for some types whether it has a picture
 * string, to a type constant. getView splits the comma-separated picture string into up to three
 * paths plus an enlarged variant of the first. It then inflates or reuses the row for that type,
 * fills title, time and source, and colours the title by read state. Image boxes are sized from
 * the screen width and density that the constructor records once, and pictures are decoded from
 * files under BaseConfig.OFFLINE_FILEDOWNLOAD.
 */
package com.eldero.android.product.component.offlineDownLoad.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.TimeUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.offlineDownLoad.model.entity.OfflineInfoEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.ViewHolder;

import java.io.File;
import java.util.ArrayList;

/**
 * The type constants run 0 to 9 and getViewTypeCount returns 10; ListView's recycler needs every
 * value returned by getItemViewType to stay below that count, so a new type needs both the
 * constant and the count raised.
 */
@SuppressLint("NewApi")
public class OfflineInfoAdapters extends BaseAdapter {
	/**
	 * 一行只显示标题的list
	 */
	private final int mTypeOnlyTitle = 0;
	/**
	 * 标题和时间的list
	 */
	private final int mTypeTime = 1;
	
	/**
	 * 标题和内容
	 */
	private final int mTypeSubText = 2;
	
	/**
	 * 一张图片在左侧的图文list
	 */
	private final int mTypeLeftPic = 3;

	/**
	 * 一张图片在右侧的图文list
	 */
	private final int mTypeRightPic = 4;

	/**
	 * 三张图片的图文list
	 */
	private final int mTypeThreepic = 5;

	/**
	 * 头图片的list
	 */
	private final int mTypeBigpic = 6;
	
	/**
	 * 左一右二的图文list
	 */
	private final int mTypeLeftOneRightTwo = 7;
	
	/**
	 * 左二右一的图文list
	 */
	private final int mTypeLeftTwoRightOne = 8;
	/**
	 * 互动的图文list
	 */
	private final int mTypeComment = 9;
	

	/**
	 * activity
	 */
	private Activity activity;
	/**
	 * 列表内容
	 */
	private ArrayList<OfflineInfoEntity> internetlist;
	/**
	 * 窗口的大小
	 */
	int windowWidth;
	/**
	 * 窗口的大小
	 */
	int windowHeight;
	/**
	 * 窗口的密度
	 */
	double density;

	/**
	 * The list is held by reference and the activity must already have a window, because the
	 * constructor reads the display metrics through it straight away.
	 */
	public OfflineInfoAdapters(ArrayList<OfflineInfoEntity> internetlist, Activity activity) {
		this.activity = activity;

		this.internetlist = internetlist;

		// Must run after activity is set, since it reads the window through it; every sized layout
		// in getView depends on the windowWidth and density it fills in.
		computeViewSize();

	}

	/**
	 * 更新数据
	 * 
	 * @param internetlist
	 *            更新数据
	 */
	public void notifyChanged(ArrayList<OfflineInfoEntity> internetlist) {
		// The new list replaces the old reference rather than being copied, so later changes the
		// caller makes to it show up on the next redraw; notifyDataSetChanged makes the list call
		// getCount and getView again.
		this.internetlist = internetlist;
		this.notifyDataSetChanged();
	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		// The list must be non-null here and in getItem, or the call throws NullPointerException.
		return internetlist.size();
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		return internetlist.get(position);
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever rows are inserted or removed.
		return position;
	}

	/**
	 * 通过自己设置的条件来定制列表显示的条目
	 * 
	 * @see android.widget.Adapter#getItemViewType(int)
	 */
	@Override
	public int getItemViewType(int position) {
		// Example: listtype "4" with vc_infopic "a.jpg" gives mTypeLeftPic (3), but with a null or
		// empty vc_infopic it gives mTypeTime (1); "10" behaves exactly like "4".
		OfflineInfoEntity container = internetlist.get(position);

		String vc_infopic = container.getVc_infopic();
		String listtype = container.getListtype();
		// The string literal comes first in each equals call, so a null listtype matches nothing
		// and falls through to the final else.
		if ("1".equals(listtype)) { // 只有标题的新闻类型
			return mTypeOnlyTitle;// 只有标题

		} else if ("2".equals(listtype)) { // 有时间的新闻类型
			return mTypeTime;// 标题和时间

		} else if ("3".equals(listtype)) { // 内容的新闻类型
			return mTypeSubText;// 标题和内容

		} else if ("4".equals(listtype)) { // 有图画的新闻类型
			if (vc_infopic != null && !"".equals(vc_infopic)) {
				return mTypeLeftPic;// 图文在左侧
			} else {
				return mTypeTime;// 标题和时间
			}

		} else if ("5".equals(listtype)) { // 有图画的新闻类型
			if (vc_infopic != null && !"".equals(vc_infopic)) {
				return mTypeRightPic;// 图文在右侧
			} else {
				return mTypeTime;// 标题和时间
			}

		} else if ("6".equals(listtype)) { // 多图的新闻类型

			// Types "6" to "9" are chosen whether or not any picture path exists; missing paths
			// stay as empty strings in getView.
			return mTypeThreepic;// 三张图+文字

		} else if ("7".equals(listtype)) { // 头图
			return mTypeBigpic;// 大图+文字

		} else if ("8".equals(listtype)) { // 左一右两
			return mTypeLeftOneRightTwo;// 左一右两

		} else if ("9".equals(listtype)) { // 左两右一
			return mTypeLeftTwoRightOne;// 左两右一

		} else if ("10".equals(listtype)) { // 有图画的新闻类型
			if (vc_infopic != null && !"".equals(vc_infopic)) {
				return mTypeLeftPic;// 图文在左侧
			} else {
				return mTypeTime;// 标题和时间
			}

		} else {
			// Any other listtype, including null or an unknown value, is shown as title plus time.
			return mTypeTime;

		}

	}

	/**
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// Stays null only in the default branch, where convertView is returned instead.
		View view = null;

		int type = getItemViewType(position);

		OfflineInfoEntity container = internetlist.get(position);

		String vc_infotitle = container.getVc_infotitle();

		String vc_infosubtext = container.getVc_infosubtext();

		// vc_infotime must hold a string that Long.parseLong accepts; a non-numeric value throws
		// NumberFormatException and a null value throws NullPointerException before any row is
		// built.
		String time = TimeUtils.formatDate1(Long.parseLong(container.getVc_infotime().toString()));

		// firstPic is the first path with "_middle" changed to "_big" for the large header image;
		// secondPic, threePic and fourthPic are the first three paths as given.
		String firstPic = ""; // 第一张图片的大图
		String secondPic = ""; // 第一张图片
		String threePic = ""; // 第二张图片
		String fourthPic = ""; // 第三张图片

		String vc_infopic = container.getVc_infopic();

		// 拆分图片地址
		if (vc_infopic != null && !"".equals(vc_infopic)) {
			// Example: "a_middle.jpg,b.jpg" gives firstPic "a_big.jpg", secondPic "a_middle.jpg",
			// threePic "b.jpg" and leaves fourthPic empty; paths past the third are ignored.
			if (vc_infopic.contains(",")) {
				String[] picstr = vc_infopic.split(",");
				firstPic = picstr[0].replaceAll("_middle", "_big");
				// A single path with a trailing comma, such as "a.jpg,", lands here because split
				// drops trailing empty strings.
				if (picstr.length == 1) { // 一张图片
					secondPic = picstr[0];
				} else if (picstr.length == 2) {
					secondPic = picstr[0];
					threePic = picstr[1];
				} else if (picstr.length >= 3) {
					secondPic = picstr[0];
					threePic = picstr[1];
					fourthPic = picstr[2];
				}

			} else {
				// replaceAll takes a regular expression, but "_middle" has no special characters,
				// so it swaps the text literally.
				firstPic = vc_infopic.replaceAll("_middle", "_big");
				secondPic = vc_infopic;
			}

		}

		// isRead only picks between the list_title_isread and list_title_color colours for the
		// title in every layout.
		boolean isRead = container.isB_isRead();

		String source = container.getSource();

		switch (type) {

		case mTypeOnlyTitle:
			// A recycled view is reused as is because ListView only hands back a view made for the
			// same view type; inflating with a null parent leaves the row's size to the list.
			if (convertView == null) {
				view = LayoutInflater.from(activity).inflate(R.layout.offline_infolist_item_onlytitle, null);
			} else {
				view = convertView;
			}

			TextView title1 = ViewHolder.get(view, R.id.infolist_item_title);
			title1.setText(container.getVc_infotitle());
			if (isRead) {
				title1.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
			} else {
				title1.setTextColor(activity.getResources().getColor(R.color.list_title_color));
			}
			break;

		case mTypeTime:
			if (convertView == null) {
				view = LayoutInflater.from(activity).inflate(R.layout.offline_infolist_item_titletime, null);
			} else {
				view = convertView;
			}
			TextView titleTime1 = ViewHolder.get(view, R.id.infolist_item_title);
			TextView time1 = ViewHolder.get(view, R.id.infolist_item_time);
			TextView source1 = ViewHolder.get(view, R.id.infolist_item_source);
			ImageView infotypeimg = ViewHolder.get(view, R.id.infotype_icon);

			titleTime1.setText(vc_infotitle);
			time1.setText(time);
			
			source1.setText(source);
			if (isRead) {
				titleTime1.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
			} else {
				titleTime1.setTextColor(activity.getResources().getColor(R.color.list_title_color));
			}
			break;

		case mTypeSubText:
			if (convertView == null) {
				view = LayoutInflater.from(activity).inflate(R.layout.offline_infolist_item_nopic, null);
			} else {
				view = convertView;
			}
			TextView commenttitle2 = ViewHolder.get(view, R.id.infolist_item_title);

			TextView commentcontent2 = ViewHolder.get(view, R.id.infolist_item_content);
			TextView times = ViewHolder.get(view, R.id.infolist_item_time);
			ImageView iv = ViewHolder.get(view, R.id.infotype_icon);


			// Titles longer than 25 characters are cut to the first 25 plus an ellipsis, so a
			// 30-character title shows as 26 characters; this branch calls length() directly on
			// vc_infotitle.
			if (vc_infotitle.length() > 25) {
				commenttitle2.setText(vc_infotitle.subSequence(0, 25) + "…");
			} else {
				commenttitle2.setText(vc_infotitle);
			}

			commentcontent2.setText(vc_infosubtext);

			times.setText(time);

			if (isRead) {
				commenttitle2.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
			} else {
				commenttitle2.setTextColor(activity.getResources().getColor(R.color.list_title_color));
			}

			break;

		case mTypeLeftPic:
			if (convertView == null) {
				view = LayoutInflater.from(activity).inflate(R.layout.offline_infolist_item_leftpic, null);
			} else {
				view = convertView;
			}

			TextView Leftimgtitle = ViewHolder.get(view, R.id.infolist_item_title);
			TextView Lefttime1 = ViewHolder.get(view, R.id.infolist_item_time);
			TextView Leftsource1 = ViewHolder.get(view, R.id.infolist_item_source);
			ImageView LeftImageContent = ViewHolder.get(view, R.id.infolist_item_image);
			ImageView iconView = ViewHolder.get(view, R.id.infotype_icon);
			Leftimgtitle.setText(vc_infotitle);
			Lefttime1.setText(time);
			
			Leftsource1.setText(source);

			if (isRead) {
				Leftimgtitle.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
			} else {
				Leftimgtitle.setTextColor(activity.getResources().getColor(R.color.list_title_color));
			}

			// 加载图片
			String leftPicPath = secondPic.replace("./", "/");
			// The file path is OFFLINE_FILEDOWNLOAD + "/res" + id + "/" + id + picture, with every
			// "./" in the picture turned into "/"; for id 12 and "./img/a.jpg" it ends in
			// "/res12/12/img/a.jpg".
			LeftImageContent.setImageBitmap(
					getDiskBitmap(BaseConfig.OFFLINE_FILEDOWNLOAD+"/res"+container.getI_inforesourceid()+"/"+container.getI_inforesourceid()+leftPicPath));

			break;

		case mTypeRightPic:
			if (convertView == null) {
				view = LayoutInflater.from(activity).inflate(R.layout.offline_infolist_item_rightpic, null);
			} else {
				view = convertView;
			}

			TextView Rightimgtitle = ViewHolder.get(view, R.id.infolist_item_title);
			TextView Righttime = ViewHolder.get(view, R.id.infolist_item_time);

			TextView Rightsource1 = ViewHolder.get(view, R.id.infolist_item_source);

			ImageView RightImageContent = ViewHolder.get(view, R.id.infolist_item_image);
			ImageView right_iconView = ViewHolder.get(view, R.id.infotype_icon);

			Rightimgtitle.setText(vc_infotitle);
			Righttime.setText(time);
			
			Rightsource1.setText(source);

			if (isRead) {
				Rightimgtitle.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
			} else {
				Rightimgtitle.setTextColor(activity.getResources().getColor(R.color.list_title_color));
			}

			// 加载图片
			String rightPicPath = secondPic.replace("./", "/");
			// Uses the same path scheme and the same first picture as the left-picture row; only
			// the layout differs.
			RightImageContent.setImageBitmap(
					getDiskBitmap(BaseConfig.OFFLINE_FILEDOWNLOAD+"/res"+container.getI_inforesourceid()+"/"+container.getI_inforesourceid()+rightPicPath));

			break;

		case mTypeThreepic:

			if (convertView == null) {
				view = LayoutInflater.from(activity).inflate(R.layout.offline_infolist_item_threepic, null);
			} else {
				view = convertView;
			}

			TextView ThreepicTitle = ViewHolder.get(view, R.id.infolist_item_title);

			ImageView threeFirstImage = ViewHolder.get(view, R.id.imageView1);
			ImageView threeSencodImage = ViewHolder.get(view, R.id.imageView2);
			ImageView threeThreeImage = ViewHolder.get(view, R.id.imageView3);
			LinearLayout linear1 = ViewHolder.get(view, R.id.linear1);
			LinearLayout linear2 = ViewHolder.get(view, R.id.linear2);
			LinearLayout linear3 = ViewHolder.get(view, R.id.linear3);

			TextView threetime1 = ViewHolder.get(view, R.id.infolist_item_time);

			TextView threesource1 = ViewHolder.get(view, R.id.infolist_item_source);

			ImageView threetypeIV = ViewHolder.get(view, R.id.infotype_icon);

			ThreepicTitle.setText(vc_infotitle);
			if (isRead) {
				ThreepicTitle.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
			} else {
				ThreepicTitle.setTextColor(activity.getResources().getColor(R.color.list_title_color));
			}
			
			threetime1.setText(time);
			
			threesource1.setText(source);

			// 给3个Linear赋值
			int imgWidth = (int) (windowWidth - 40 * density) / 3; // 每个图片的宽度
			// The cast applies to the subtracted width before the integer division: a 1080-pixel
			// screen at 480 dpi (density 3) gives (1080 − 120) / 3 = 320 wide and 240 high, a 4:3
			// box.
			int imgHeight = imgWidth * 3 / 4;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgHeight);
			// One params object is shared by the three boxes, so all three always get the same
			// size.
			linear1.setLayoutParams(params);
			linear2.setLayoutParams(params);
			linear3.setLayoutParams(params);

			// 加载图片
			String replace8 = secondPic.replace("./", "/");
			// The three thumbnails take secondPic, threePic and fourthPic in that order; with
			// fewer pictures the empty path leaves the file name as just the resource folder.
			threeFirstImage.setImageBitmap(
					getDiskBitmap(BaseConfig.OFFLINE_FILEDOWNLOAD+"/res"+container.getI_inforesourceid()+"/"+container.getI_inforesourceid()+replace8));

			String replace9 = threePic.replace("./", "/");

			threeSencodImage.setImageBitmap(
					getDiskBitmap(BaseConfig.OFFLINE_FILEDOWNLOAD+"/res"+container.getI_inforesourceid()+"/"+container.getI_inforesourceid()+replace9));

			String relace10 = fourthPic.replace("./", "/");
			threeThreeImage.setImageBitmap(
					getDiskBitmap(BaseConfig.OFFLINE_FILEDOWNLOAD+"/res"+container.getI_inforesourceid()+"/"+container.getI_inforesourceid()+relace10));

			break;

		case mTypeBigpic:

			if (convertView == null) {
				view = LayoutInflater.from(activity).inflate(R.layout.offline_infolist_item_bigpic, null);
			} else {
				view = convertView;
			}
			TextView Bigtitle = ViewHolder.get(view, R.id.infolist_item_first_text);
			ImageView firstpic = ViewHolder.get(view, R.id.infolist_item_first_img);

			Bigtitle.setText(vc_infotitle);
			if (isRead) {
				Bigtitle.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
			} else {
				Bigtitle.setTextColor(activity.getResources().getColor(R.color.list_title_color));
			}
			// Same example screen: 1080 − 60 = 1020 wide and 1020 × 9 / 16 = 573 high after
			// integer division, a 16:9 box.
			int bigimgWidth = (int) (windowWidth - 20 * density);

			int bigimgHeight = bigimgWidth * 9 / 16;
			firstpic.setLayoutParams(new LinearLayout.LayoutParams(bigimgWidth, bigimgHeight));

			// 加载图片
			String replace = firstPic.replace("./", "/");
			// Only this layout uses firstPic, the "_big" variant, rather than the path as listed.
			firstpic.setImageBitmap(
					getDiskBitmap(BaseConfig.OFFLINE_FILEDOWNLOAD+"/res"+container.getI_inforesourceid()+"/"+container.getI_inforesourceid()+replace));
			break;

		case mTypeLeftOneRightTwo:
			if (convertView == null) {
				view = LayoutInflater.from(activity).inflate(R.layout.offline_infolist_item_leftonerighttwo, null);
			} else {
				view = convertView;
			}
			TextView LeftOneRightTwotitle = ViewHolder.get(view, R.id.infolist_item_title);
			TextView LeftOneRightTwotime = ViewHolder.get(view, R.id.infolist_item_time);
			ImageView LeftOneRightTwobigImage = ViewHolder.get(view, R.id.bigimage);
			ImageView LeftOneRightTwoImageTop = ViewHolder.get(view, R.id.small1);
			ImageView LeftOneRightTwoImageBottom = ViewHolder.get(view, R.id.small2);

			LeftOneRightTwotitle.setText(vc_infotitle);
			if (isRead) {
				LeftOneRightTwotitle.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
			} else {
				LeftOneRightTwotitle.setTextColor(activity.getResources().getColor(R.color.list_title_color));
			}
			LeftOneRightTwotime.setText(time);

			// Example with 1080 pixels at density 3: (1080 − 28.5) × 2 / 3 = 701 wide, 701 × 3 / 4
			// = 525 high, and each small image gets half of each, 350 by 262.
			int LeftOneRightTwoimgWidth = (int) ((windowWidth - 9.5 * density) * 2 / 3); // 大图的宽度
			int LeftOneRightTwoimgHeight = LeftOneRightTwoimgWidth * 3 / 4;
			int smallimgWidth = LeftOneRightTwoimgWidth / 2; // 小图的宽度
			int smallimgHeight = LeftOneRightTwoimgHeight / 2;
			LinearLayout.LayoutParams LeftOneRightTwoparams = new LinearLayout.LayoutParams(LeftOneRightTwoimgWidth, LeftOneRightTwoimgHeight);
			LinearLayout.LayoutParams smallparams = new LinearLayout.LayoutParams(smallimgWidth, smallimgHeight);
			LeftOneRightTwobigImage.setLayoutParams(LeftOneRightTwoparams);
			LeftOneRightTwoImageTop.setLayoutParams(smallparams);
			LeftOneRightTwoImageBottom.setLayoutParams(smallparams);

			// 加载图片
			String replace88 = secondPic.replace("./", "/");
			// The large image takes secondPic and the top and bottom small images take threePic
			// and fourthPic.
			LeftOneRightTwobigImage.setImageBitmap(
					getDiskBitmap(BaseConfig.OFFLINE_FILEDOWNLOAD+"/res"+container.getI_inforesourceid()+"/"+container.getI_inforesourceid()+replace88));
			String replace89 = threePic.replace("./", "/");
			LeftOneRightTwoImageTop.setImageBitmap(
					getDiskBitmap(BaseConfig.OFFLINE_FILEDOWNLOAD+"/res"+container.getI_inforesourceid()+"/"+container.getI_inforesourceid()+replace89));
			String replace90 = fourthPic.replace("./", "/");
			LeftOneRightTwoImageBottom.setImageBitmap(
					getDiskBitmap(BaseConfig.OFFLINE_FILEDOWNLOAD+"/res"+container.getI_inforesourceid()+"/"+container.getI_inforesourceid()+replace90));
			break;

		case mTypeLeftTwoRightOne:
			if (convertView == null) {
				view = LayoutInflater.from(activity).inflate(R.layout.offline_infolist_item_lefttworightone, null);
			} else {
				view = convertView;
			}

			TextView LeftTwoRightOnetitle = ViewHolder.get(view, R.id.infolist_item_title);

			TextView LeftTwoRightOnetime = ViewHolder.get(view, R.id.infolist_item_time);

			ImageView LeftTwoRightOneSmallImageTop = ViewHolder.get(view, R.id.small1);
			ImageView LeftTwoRightOneSmallImagebottom = ViewHolder.get(view, R.id.small2);
			ImageView LeftTwoRightOnebigImage = ViewHolder.get(view, R.id.bigimage);

			LeftTwoRightOnetitle.setText(vc_infotitle);
			if (isRead) {
				LeftTwoRightOnetitle.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
			} else {
				LeftTwoRightOnetitle.setTextColor(activity.getResources().getColor(R.color.list_title_color));
			}
			LeftTwoRightOnetime.setText(time);

			// Same arithmetic as the left-one-right-two row, so the same 701 by 525 large box and
			// 350 by 262 small boxes on the example screen.
			int LeftTwoRightOneimgWidth = (int) ((windowWidth - 9.5 * density) * 2 / 3); // 大图的宽度
			int LeftTwoRightOneimgHeigth = LeftTwoRightOneimgWidth * 3 / 4;// 4:3的比例
			int smallwidth = LeftTwoRightOneimgWidth / 2;// 大图宽度的一半
			int smallheigth = LeftTwoRightOneimgHeigth / 2;// 大图高度的一半
			LinearLayout.LayoutParams bigparams = new LinearLayout.LayoutParams(LeftTwoRightOneimgWidth, LeftTwoRightOneimgHeigth);
			LinearLayout.LayoutParams smallparams1 = new LinearLayout.LayoutParams(smallwidth, smallheigth);
			LeftTwoRightOnebigImage.setLayoutParams(bigparams);
			LeftTwoRightOneSmallImageTop.setLayoutParams(smallparams1);
			LeftTwoRightOneSmallImagebottom.setLayoutParams(smallparams1);

			// 加载图片
			String replace7 = secondPic.replace("./", "/");
			// Picture order matches the other mixed layout: the first path goes to the large
			// image, the second and third to the small ones.
			LeftTwoRightOnebigImage.setImageBitmap(
					getDiskBitmap(BaseConfig.OFFLINE_FILEDOWNLOAD+"/res"+container.getI_inforesourceid()+"/"+container.getI_inforesourceid()+replace7));
			String replace4 = threePic.replace("./", "/");
			LeftTwoRightOneSmallImageTop.setImageBitmap(
					getDiskBitmap(BaseConfig.OFFLINE_FILEDOWNLOAD+"/res"+container.getI_inforesourceid()+"/"+container.getI_inforesourceid()+replace4));
			String replace5 = fourthPic.replace("./", "/");
			LeftTwoRightOneSmallImagebottom.setImageBitmap(
					getDiskBitmap(BaseConfig.OFFLINE_FILEDOWNLOAD+"/res"+container.getI_inforesourceid()+"/"+container.getI_inforesourceid()+replace5));
			break;

		case mTypeComment:
			if (convertView == null) {
				// Reuses the left-picture layout but fills only title, time and image; the source
				// field keeps whatever the layout or a recycled row already shows.
				view = LayoutInflater.from(activity).inflate(R.layout.offline_infolist_item_leftpic, null);
			} else {
				view = convertView;
			}

			TextView commenttitle3 = ViewHolder.get(view, R.id.infolist_item_title);
			TextView commenttime = ViewHolder.get(view, R.id.infolist_item_time);
			TextView commentsource = ViewHolder.get(view, R.id.infolist_item_source);
			ImageView commentImageContent = ViewHolder.get(view, R.id.infolist_item_image);
			ImageView commenticonView = ViewHolder.get(view, R.id.infotype_icon);

			commenttitle3.setText(vc_infotitle);
			commenttime.setText(time);
			if (isRead) {
				commenttitle3.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
			} else {
				commenttitle3.setTextColor(activity.getResources().getColor(R.color.list_title_color));
			}

			// 加载图片
			String commentPicPath = secondPic.replace("./", "/");
			commentImageContent.setImageBitmap(
					getDiskBitmap(BaseConfig.OFFLINE_FILEDOWNLOAD+"/res"+container.getI_inforesourceid()+"/"+container.getI_inforesourceid()+commentPicPath));

			break;

		default:
			// For any unmatched type the recycled view is returned unchanged, which is null when
			// nothing was recycled.
			view = convertView;
			break;
		}

		return view;
	}

	/**
	 * @param iv
	 *            需要加载的图片的控件
	 * @param path
	 *            图片的地址
	 * @param size
	 *            未使用
	 * @param sizePic
	 *            未使用
	 */
	private void loadImage(ImageView iv, String path, String size, String sizePic) {

		new LoaderUtils.Builder().into(iv).load(path).show();
	}

	/**
	 * 加载本地图片
	 * @param url 图片路径
	 * @return 图片，文件不存在时为null
     */
	private Bitmap getDiskBitmap(String url){
		// Decodes at full resolution with no sampling options, on whatever thread calls getView; a
		// missing file, an undecodable file or any thrown exception all leave the result null.
		Bitmap bitmap = null;
		try {
			File file = new File(url);
			if(file.exists()){
				bitmap = BitmapFactory.decodeFile(url);
			}
		} catch (Exception e) {
		}
		return bitmap;
	}

	/**
	 * 求窗口的大小
	 */
	private void computeViewSize() {
		// 得到屏幕的宽高
		DisplayMetrics dm = new DisplayMetrics();
		// density is densityDpi divided by 160, so 480 dpi gives 3.0 and 160 dpi gives 1.0;
		// getView multiplies the layout margins by this value to turn them into pixels.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.densityDpi / 160d; // 屏幕的密度
		windowHeight = dm.heightPixels;
		windowWidth = dm.widthPixels;
	}

	@Override
	public int getViewTypeCount() {
		return 10;
	}

}

/*
 * Turns a list of InfoBean items into list rows, picking one of fifteen row layouts per item from
 * its list-type string and image field, then filling that layout with title, time or type icon,
 * source, images, a video player or audio controls. getView calls getItemViewType first, and that
 * call also reloads the save-traffic preference, which the image loaders read to skip network
 * loads. Rows are replaced wholesale by notifyRefresh or extended by notifyMore. Audio rows share
 * one static MediaPlayer and a one-second Timer task, coordinated through curPlaypos, playstate,
 * num, time and each bean's isVideoShow flag by playAudio, runTime, stopTimer and getView. Tapping
 * the "more" text of a top-column row passes that row's resource id to the registered listener.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.TimeUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.utils.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 列表页面的Adapter
 */

@SuppressLint("NewApi")
public class InfoListAdapter extends BaseAdapter {

    /**
     * Backing rows; notifyRefresh swaps in the caller's list object itself, so later notifyMore
     * appends and isVideoShow changes land in that same list.
     */
    private List<InfoBean> internetlist = new ArrayList<>();

    /**
     * Used to inflate rows, resolve colours, open audio sources and post timer ticks onto the UI
     * thread.
     */
    private Activity activity;

    /**
     * View-type ids 0 to 14 must stay contiguous and below getViewTypeCount(), because ListView
     * uses them to index its per-type pools of recycled views.
     */
    private final int mTypeOnlyTitle = 0;//只有标题的样式

    private final int mTypeTime = 1;//标题和时间的样式

    private final int mTypeSubText = 2;// 无图有副标题样式

    private final int mTypeLeftPic = 3;// 有图左图右字样式

    private final int mTypeRightPic = 4;// 有图左字右图样式

    private final int mTypeThreepic = 5;// 三图样式

    private final int mTypeBigpic = 6;// 有图大标题大图样式

    private final int mTypeLeftOneRightTwo = 7;// 有图左字，一大两小的样式

    private final int mTypeLeftTwoRightOne = 8;// 有图右字，一大两小的样式

    private final int mTypeComment = 9;// 评论的样式

    private final int mTypeBigVideo = 10;// 大图视频的样式

    private final int mTypeLeftVideo = 11;// 左图视频

    private final int mTypeTitleTimeIcon = 12;// 标题时间标签

    private final int mTypeLeftVoice = 13;//左图声音

    private final int mTypeTopColumn = 14;//顶栏栏目


    /**
     * Called only from the top-column row's "more" click, so setListener must have been called
     * before such a row can be tapped.
     */
    private onMoreClickListener mListener;

    /**
     * Boxed flag reloaded in getItemViewType; loadImage3_2, loadImage2_1 and the video branch
     * unbox it, so getItemViewType must have run at least once before any of them.
     */
    private Boolean issaveflowopen;

    /**
     * Periodic progress task; null whenever no progress is being ticked, and rebuilt by runTime
     * after stopTimer clears it.
     */
    private TimerTask task;

    /**
     * Timer that runs task; stopTimer cancels it and sets it to null, because a cancelled Timer
     * cannot schedule again.
     */
    private Timer timer;

    /**
     * Total length in whole seconds of the clip last prepared, from getDuration() / 1000.
     */
    private int time;

    /**
     * Static, so a single player is shared by every adapter instance; it stays null until the
     * first audio tap.
     */
    private static MediaPlayer player;

    /**
     * Position of the row whose clip the player holds; -1 means none, so the next tap on any row
     * takes the "different row" path and prepares afresh.
     */
    private int curPlaypos = -1;

    /**
     * 0 is idle or not yet started, 1 is playing, 2 is paused; only 1 and 2 let a tap on the same
     * row toggle playback.
     */
    private int playstate = 0;

    /**
     * Elapsed seconds of the current clip, written by each timer tick and shown as the left half
     * of "mm:ss/mm:ss".
     */
    private int num = 0;

    public InfoListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(onMoreClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Replaces the whole data set with the given list reference and redraws.
     */
    public void notifyRefresh(List<InfoBean> list) {
        internetlist = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place, so the new items follow the existing ones.
     */
    public void notifyMore(List<InfoBean> list) {
        internetlist.addAll(list);
        notifyDataSetChanged();
    }

    public List<InfoBean> getList() {
        return internetlist;
    }

    @Override
    public int getCount() {
        return internetlist.size();
    }

    @Override
    public Object getItem(int position) {
        return internetlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids belong to positions rather than items and change
        // when rows are inserted ahead.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return (0 to 14).
        return 15;
    }

    @Override
    public int getItemViewType(int position) {
        // The save-traffic preference is read again for every row asked about, so toggling it
        // applies from the next row bound without rebuilding the adapter.
        issaveflowopen = SPUtils.init().getBoolean("issetting_saveflowopen",false);

        InfoBean infoBean = internetlist.get(position);
        String imgaeurl = infoBean.getImageurl();
        String listType = infoBean.getListType();


        // List types "1" to "14" map to view types 0 to 13; "4" and "5" fall back to the
        // title-and-time row when there is no image; any other non-empty string also falls back to
        // it; a null or empty type gives the top-column row. Example: listType "5" with imageurl
        // "" returns mTypeTime (1).
        if ("1".equals(listType)) {
            // 仅标题
            return mTypeOnlyTitle;
        } else if ("2".equals(listType)) {
            // 标题右边有时间
            return mTypeTime;
        } else if ("3".equals(listType)) {
            // 无图有副标题样式
            return mTypeSubText;
        } else if ("4".equals(listType)) {
            // 左图右文样式
            if (imgaeurl == null || "".equals(imgaeurl)) {
                return mTypeTime;
            } else {
                return mTypeLeftPic;
            }
        } else if ("5".equals(listType)) {
            // 左文右图样式
            if (imgaeurl == null || "".equals(imgaeurl)) {
                return mTypeTime;
            } else {
                return mTypeRightPic;
            }
        } else if ("6".equals(listType)) {
            // 三图样式
            return mTypeThreepic;
        } else if ("7".equals(listType)) {
            // 大标题大图样式
            return mTypeBigpic;
        } else if ("8".equals(listType)) {
            // 左一大，右两小样式
            return mTypeLeftOneRightTwo;
        } else if ("9".equals(listType)) {
            // 左两小，右一大样式
            return mTypeLeftTwoRightOne;
        } else if ("10".equals(listType)) {
            // 带评论条数的左图右文的样式
            return mTypeComment;
        } else if ("11".equals(listType)) {
            // 大图的视频样式
            return mTypeBigVideo;
        } else if ("12".equals(listType)) {
            // 左图视频样式
            return mTypeLeftVideo;
        } else if ("13".equals(listType)) {
            //标题右侧有角标
            return mTypeTitleTimeIcon;
        } else if ("14".equals(listType)) {
            //左图声音
            return mTypeLeftVoice;
        } else {
            // 未知样式按标题时间显示，无样式时为顶栏栏目
            if (listType != null && !"".equals(listType)) {
                return mTypeTime;
            } else {
                return mTypeTopColumn;
            }
        }

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 定义不同样式资讯的布局Item
        int type = getItemViewType(position);

        // Only the holder that matches the computed type is assigned in a given call.
        ViewHolder_mTypeOnlyTitle holder0;

        ViewHolder_mTypeTime holder1;

        ViewHolder_mTypeSubText holder2;

        ViewHolder_mTypeLeftPic holder3;

        ViewHolder_mTypeRightPic holder4;

        ViewHolder_mTypeThreepic holder5;

        ViewHolder_mTypeBigpic holder6;

        ViewHolder_mTypeLeftOneRightTwo holder7;

        ViewHolder_mTypeLeftTwoRightOne holder8;

        ViewHolder_mTypeComment holder9;

        ViewHolder_mTypeBigVideo holder10;

        ViewHolder_mTypeLeftVideo holder11;

        //读取数据
        InfoBean infoBean = internetlist.get(position);
        String title = infoBean.getInfotitle();
        String subtext = infoBean.getTitleSubtext();
        String time = infoBean.getTime();
        // The time field holds a number as a string; Long.parseLong throws NumberFormatException
        // if it is not purely numeric, and an empty or missing value becomes "".
        if (!StringUtils.isEmpty(time)) {
            time = TimeUtils.formatDate1(Long.parseLong(time));
        } else {
            time = "";
        }

        String infoType = infoBean.getInfoType();
        String poitype = infoBean.getPoitype();

        String smallimageurl1 = "";
        String smallimageurl2 = "";
        String imageurl = "";
        String bigidurl = "";

        // The image field is a comma-separated list: the first entry is the main image and, with
        // "_middle" replaced by "_big", the big image; the second and third fill the small slots.
        // Example: "a_middle.jpg,b.jpg,c.jpg,d.jpg" gives imageurl "a_middle.jpg", bigidurl
        // "a_big.jpg", smallimageurl1 "b.jpg", smallimageurl2 "c.jpg", and "d.jpg" is ignored.
        String imgaeurl = infoBean.getImageurl();
        if (imgaeurl != null && !"".equals(imgaeurl)) {
            if (!imgaeurl.contains(",")) {

                bigidurl = imgaeurl.replaceAll("_middle", "_big");
                imageurl = imgaeurl;

            } else {
                // String.split drops trailing empty strings, so "a.jpg," yields one element and
                // takes the single-image path below.
                String[] split = imgaeurl.split(",");

                bigidurl = split[0].replaceAll("_middle", "_big");

                // Two entries fill the main image and the first small slot; the second small slot
                // stays "".
                if (split.length != 1) {

                    if (split.length == 2) {
                        imageurl = split[0];
                        smallimageurl1 = split[1];
                    } else if (split.length >= 3) {
                        imageurl = split[0];
                        smallimageurl1 = split[1];
                        smallimageurl2 = split[2];
                    }
                } else {
                    imageurl = split[0];
                }
            }
        }
        boolean isRead = infoBean.isRead();
        String source = infoBean.getSource();
        int commentnumstring = infoBean.getCommentcount();
        String url = infoBean.getUrl();

        // 仅标题的样式
        if (type == mTypeOnlyTitle) {
            // ListView hands back only a view it inflated for the same view type, so the tag read
            // in the else branch is the holder built for this layout.
            if (convertView == null) {
                holder0 = new ViewHolder_mTypeOnlyTitle();
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.infolist_item_onlytitle, parent, false);
                holder0.onlytitleTxt = convertView.findViewById(R.id.infolist_item_title);
                convertView.setTag(holder0);
            } else {
                holder0 = (ViewHolder_mTypeOnlyTitle) convertView.getTag();
            }

            holder0.onlytitleTxt.setText(infoBean.getInfotitle());
            // The colour is set on every bind, read or not, because a recycled view still carries
            // the previous row's colour.
            if (isRead) {
                holder0.onlytitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
            } else {
                holder0.onlytitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
            }

        } else if (type == mTypeTime) {
            if (convertView == null) {
                holder1 = new ViewHolder_mTypeTime();
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.infolist_item_titletime, parent, false);
                holder1.titleTxt = convertView
                        .findViewById(R.id.infolist_item_title);
                holder1.timeTxt = convertView
                        .findViewById(R.id.infolist_item_time);
                holder1.sourceTxt = convertView
                        .findViewById(R.id.infolist_item_source);
                convertView.setTag(holder1);
            } else {
                holder1 = (ViewHolder_mTypeTime) convertView.getTag();
            }
            // Shows either a type icon with empty text or the formatted time with no icon; see
            // setInfotypePic.
            setInfotypePic(infoType, poitype, time, holder1.timeTxt);
            holder1.titleTxt.setText(title);
            holder1.sourceTxt.setText(source);
            if (isRead) {
                holder1.titleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
            } else {
                holder1.titleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
            }

        } else if (type == mTypeSubText) {
            if (convertView == null) {
                holder2 = new ViewHolder_mTypeSubText();
                convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_nopic, parent, false);
                holder2.nopictitleTxt = convertView.findViewById(R.id.infolist_item_title);
                holder2.nopicSubText = convertView.findViewById(R.id.infolist_item_content);
                holder2.nopicTimeTxt = convertView.findViewById(R.id.infolist_item_time);
                convertView.setTag(holder2);
            } else {
                holder2 = (ViewHolder_mTypeSubText) convertView.getTag();
            }


            setInfotypePic(infoType, poitype, time, holder2.nopicTimeTxt);
            // Titles longer than 25 characters are cut to 25 plus an ellipsis; for example, a
            // 30-character title shows its first 25 characters followed by "…".
            if (title.length() > 25) {
                holder2.nopictitleTxt.setText(title.subSequence(0, 25) + "…");
            } else {
                holder2.nopictitleTxt.setText(title);
            }
            holder2.nopicSubText.setText(subtext);
            if (isRead) {
                holder2.nopictitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
            } else {
                holder2.nopictitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
            }

        } else if (type == mTypeLeftPic) {
            if (convertView == null) {
                holder3 = new ViewHolder_mTypeLeftPic();
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.infolist_item_leftpic, parent, false);
                holder3.lefttitleTxt = convertView
                        .findViewById(R.id.infolist_item_title);
                holder3.lefttimeTxt = convertView
                        .findViewById(R.id.infolist_item_time);
                holder3.leftsourceTxt = convertView
                        .findViewById(R.id.infolist_item_source);
                holder3.leftImg = convertView
                        .findViewById(R.id.infolist_item_image);
                convertView.setTag(holder3);
            } else {
                holder3 = (ViewHolder_mTypeLeftPic) convertView.getTag();
            }

            setInfotypePic(infoType, poitype, time, holder3.lefttimeTxt);
            holder3.lefttitleTxt.setText(title);
            holder3.leftsourceTxt.setText(source);
            if (isRead) {
                holder3.lefttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
            } else {
                holder3.lefttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
            }
            // Uses the plain image, not the big variant; with save-traffic on, only the 3:2
            // placeholder is shown.
            loadImage3_2(holder3.leftImg, imageurl);


        } else if (type == mTypeRightPic) {
            if (convertView == null) {
                holder4 = new ViewHolder_mTypeRightPic();
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.infolist_item_rightpic, parent, false);
                holder4.righttitleTxt = convertView
                        .findViewById(R.id.infolist_item_title);
                holder4.righttimeTxt = convertView
                        .findViewById(R.id.infolist_item_time);
                holder4.rightsourceTxt = convertView
                        .findViewById(R.id.infolist_item_source);
                holder4.rigthImg = convertView
                        .findViewById(R.id.infolist_item_image);
                convertView.setTag(holder4);
            } else {
                holder4 = (ViewHolder_mTypeRightPic) convertView.getTag();
            }

            setInfotypePic(infoType, poitype, time, holder4.righttimeTxt);
            holder4.righttitleTxt.setText(title);
            holder4.rightsourceTxt.setText(source);
            if (isRead) {
                holder4.righttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
            } else {
                holder4.righttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
            }

            loadImage3_2(holder4.rigthImg, imageurl);

        } else if (type == mTypeComment) {
            // The comment row reuses the left-picture layout; its source slot shows the comment
            // count instead, e.g. 12 becomes "12评" and 0 becomes empty.
            if (convertView == null) {
                holder9 = new ViewHolder_mTypeComment();
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.infolist_item_leftpic, parent, false);
                holder9.commenttitleTxt = convertView
                        .findViewById(R.id.infolist_item_title);
                holder9.commenttimeTxt = convertView
                        .findViewById(R.id.infolist_item_time);
                holder9.commentsourceTxt = convertView
                        .findViewById(R.id.infolist_item_source);
                holder9.commentImg = convertView
                        .findViewById(R.id.infolist_item_image);
                convertView.setTag(holder9);
            } else {
                holder9 = (ViewHolder_mTypeComment) convertView.getTag();
            }

            setInfotypePic(infoType, poitype, time, holder9.commenttimeTxt);
            holder9.commenttitleTxt.setText(title);
            if (commentnumstring > 0) {
                holder9.commentsourceTxt.setText(commentnumstring + "评");
            } else {
                holder9.commentsourceTxt.setText("");
            }
            if (isRead) {
                holder9.commenttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
            } else {
                holder9.commenttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
            }
            loadImage3_2(holder9.commentImg, imageurl);
        } else if (type == mTypeThreepic) {

            if (convertView == null) {
                holder5 = new ViewHolder_mTypeThreepic();
                convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_threepic, parent, false);
                holder5.threetitleTxt = convertView.findViewById(R.id.infolist_item_title);
                holder5.imageView1 = convertView.findViewById(R.id.imageView1);
                holder5.imageView2 = convertView.findViewById(R.id.imageView2);
                holder5.imageView3 = convertView.findViewById(R.id.imageView3);
                holder5.threetimeTxt = convertView.findViewById(R.id.infolist_item_time);
                holder5.threesourceTxt = convertView.findViewById(R.id.infolist_item_source);
                convertView.setTag(holder5);
            } else {
                holder5 = (ViewHolder_mTypeThreepic) convertView.getTag();
            }
            setInfotypePic(infoType, poitype, time, holder5.threetimeTxt);
            holder5.threetitleTxt.setText(title);
            if (isRead) {
                holder5.threetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
            } else {
                holder5.threetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
            }
            holder5.threesourceTxt.setText(source);
            // Each of the three images spans a third of the screen width less 44dp of margins and
            // gets a 3:2 height, with integer division at each step. Example: a 1080px screen at
            // density 3 gives (1080 - 132) / 3 = 316, then 316 * 2 / 3 = 210px.
            int viewHeight = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(44)) / 3 * 2 / 3;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
            holder5.imageView1.setLayoutParams(layoutParams);
            holder5.imageView2.setLayoutParams(layoutParams);
            holder5.imageView3.setLayoutParams(layoutParams);
            // The slots take the first, second and third entries of the image field; an absent
            // entry passes "" to the loader.
            loadImage3_2(holder5.imageView1, imageurl);
            loadImage3_2(holder5.imageView2, smallimageurl1);
            loadImage3_2(holder5.imageView3, smallimageurl2);


        } else if (type == mTypeBigpic) {

            if (convertView == null) {
                holder6 = new ViewHolder_mTypeBigpic();
                convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_bigpic, parent, false);
                holder6.bigtitleTxt = convertView.findViewById(R.id.infolist_item_title);
                holder6.bigImg = convertView.findViewById(R.id.infolist_item_image);
                convertView.setTag(holder6);
            } else {
                holder6 = (ViewHolder_mTypeBigpic) convertView.getTag();
            }
            holder6.bigtitleTxt.setText(title);
            if (isRead) {
                holder6.bigtitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
            } else {
                holder6.bigtitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
            }

            // The big image fills the screen width at a 2:1 ratio, e.g. 1080 by 540px, and loads
            // the "_big" variant.
            int screenWidth = ScreenUtils.getScreenWidth();
            int i = screenWidth / 2;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, i);
            holder6.bigImg.setLayoutParams(layoutParams);
            loadImage2_1(holder6.bigImg, bigidurl);
        } else if (type == mTypeLeftOneRightTwo) {
            if (convertView == null) {
                holder7 = new ViewHolder_mTypeLeftOneRightTwo();
                convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftonerighttwo, parent, false);
                holder7.leftonetitleTxt = convertView.findViewById(R.id.infolist_item_title);
                holder7.leftonetimeTxt = convertView.findViewById(R.id.infolist_item_time);
                holder7.rightbigImg = convertView.findViewById(R.id.bigimage);
                holder7.leftsmallImg1 = convertView.findViewById(R.id.small1);
                holder7.leftsmallImg2 = convertView.findViewById(R.id.small2);
                convertView.setTag(holder7);
            } else {
                holder7 = (ViewHolder_mTypeLeftOneRightTwo) convertView.getTag();
            }
            holder7.leftonetitleTxt.setText(title);
            if (isRead) {
                holder7.leftonetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
            } else {
                holder7.leftonetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
            }

            holder7.leftonetimeTxt.setText(time);

            // The big image takes two thirds of the screen width less 34dp, with a 3:2 height;
            // each small image is half that width, and two stacked small ones plus a 10dp gap
            // equal the big height. Example: at 1080px and density 3, width (1080 - 102) * 2 / 3 =
            // 652, height 434, small 326 by (434 - 30) / 2 = 202.
            int viewWidth = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(34)) * 2 / 3;
            int viewHeight = viewWidth * 2 / 3;

            int smallW = viewWidth / 2;
            int smallH = (viewHeight - DensityUtils.dp2px(10)) / 2;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewWidth, viewHeight);
            LinearLayout.LayoutParams smallParams = new LinearLayout.LayoutParams(smallW, smallH);
            holder7.rightbigImg.setLayoutParams(layoutParams);
            holder7.leftsmallImg1.setLayoutParams(smallParams);
            holder7.leftsmallImg2.setLayoutParams(smallParams);

            loadImage3_2(holder7.rightbigImg, imageurl);
            loadImage3_2(holder7.leftsmallImg1, smallimageurl1);
            loadImage3_2(holder7.leftsmallImg2, smallimageurl2);

        } else if (type == mTypeLeftTwoRightOne) {
            if (convertView == null) {
                holder8 = new ViewHolder_mTypeLeftTwoRightOne();
                convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_lefttworightone, parent, false);
                holder8.rightonetitleTxt = convertView.findViewById(R.id.infolist_item_title);
                holder8.rightonetimeTxt = convertView.findViewById(R.id.infolist_item_time);
                holder8.rightsmallImg1 = convertView.findViewById(R.id.small1);
                holder8.rightsmallImg2 = convertView.findViewById(R.id.small2);
                holder8.leftbigImg = convertView.findViewById(R.id.bigimage);
                convertView.setTag(holder8);
            } else {
                holder8 = (ViewHolder_mTypeLeftTwoRightOne) convertView.getTag();
            }
            holder8.rightonetitleTxt.setText(title);

            if (isRead) {
                holder8.rightonetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
            } else {
                holder8.rightonetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
            }

            holder8.rightonetimeTxt.setText(time);
            // Same sizing as the left-one-right-two row, so both mirrored layouts line up.
            int viewWidth = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(34)) * 2 / 3;
            int viewHeight = viewWidth * 2 / 3;
            int smallW = viewWidth / 2;
            int smallH = (viewHeight - DensityUtils.dp2px(10)) / 2;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewWidth, viewHeight);
            LinearLayout.LayoutParams smallParams = new LinearLayout.LayoutParams(smallW, smallH);
            holder8.leftbigImg.setLayoutParams(layoutParams);
            holder8.rightsmallImg1.setLayoutParams(smallParams);
            holder8.rightsmallImg2.setLayoutParams(smallParams);
            loadImage3_2(holder8.leftbigImg, imageurl);
            loadImage3_2(holder8.rightsmallImg1, smallimageurl1);
            loadImage3_2(holder8.rightsmallImg2, smallimageurl2);

        } else if (type == mTypeBigVideo) {
            if (convertView == null) {
                holder10 = new ViewHolder_mTypeBigVideo();
                convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_bigvideo, parent, false);
                holder10.bigvideotitleTxt = convertView.findViewById(R.id.infolist_item_title);
                holder10.jcVideoPlayerStandard = convertView.findViewById(R.id.infolist_item_video);
                convertView.setTag(holder10);
            } else {
                holder10 = (ViewHolder_mTypeBigVideo) convertView.getTag();
            }
            holder10.bigvideotitleTxt.setText(title);
            // Fullscreen playback follows the sensor in landscape; setUp binds this row's url in
            // list-window mode with an empty title on every bind, so a recycled player gets the
            // new item's video.
            holder10.jcVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            holder10.jcVideoPlayerStandard.setUp(url, JZVideoPlayerStandard.SCREEN_WINDOW_LIST, "");
            holder10.jcVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // With save-traffic on, no thumbnail request is made for the video row.
            if (!issaveflowopen) {
                loadImage2_1(holder10.jcVideoPlayerStandard.thumbImageView,bigidurl);
            }

        } else if (type == mTypeLeftVideo) {
            if (convertView == null) {
                holder11 = new ViewHolder_mTypeLeftVideo();
                convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftvideo, parent, false);
                holder11.leftvideotitleTxt = convertView.findViewById(R.id.infolist_item_title);
                holder11.leftvideotimeTxt = convertView
                        .findViewById(R.id.infolist_item_time);
                holder11.leftvideosourceTxt = convertView
                        .findViewById(R.id.infolist_item_source);
                holder11.leftvideoImg = convertView
                        .findViewById(R.id.infolist_item_image);
                convertView.setTag(holder11);
            } else {
                holder11 = (ViewHolder_mTypeLeftVideo) convertView.getTag();
            }

            setInfotypePic(infoType, poitype, time, holder11.leftvideotimeTxt);
            holder11.leftvideotitleTxt.setText(title);
            holder11.leftvideosourceTxt.setText(source);

            if (isRead) {
                holder11.leftvideotitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
            } else {
                holder11.leftvideotitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
            }
            loadImage3_2(holder11.leftvideoImg, imageurl);

        } else if (type == mTypeTitleTimeIcon) {
            // The tag and voice rows inflate a fresh view on every call and ignore convertView, so
            // these two types are never recycled.
            convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_tag,parent,false);
            TextView tv_title = ViewHolder.get(convertView, R.id.infolist_item_title);
            TextView tv_time = ViewHolder.get(convertView, R.id.infolist_item_time);
            TextView item_tag = ViewHolder.get(convertView, R.id.item_tag);
            ImageView leftImg = ViewHolder.get(convertView, R.id.infolist_item_image);

            tv_title.setText(title);
            tv_time.setText(time);
            String tagcolor = infoBean.getTagcolor();
            String tagname = infoBean.getTagname();
            loadImage3_2(leftImg,imageurl);
            // A non-empty tag name requires tagcolor to be a string Color.parseColor accepts, such
            // as "#RRGGBB", or that call throws.
            if (tagname!=null && !tagname.equals("")){
                item_tag.setVisibility(View.VISIBLE);
                item_tag.setText(tagname);
                item_tag.setTextColor(Color.parseColor(tagcolor));
            }else{
                item_tag.setVisibility(View.GONE);
            }


        } else if (type == mTypeLeftVoice){
            // The click handler captures this row's url, position and freshly inflated views, so a
            // play or pause acts on this bound copy of the row.
            String audiourl = infoBean.getAudiourl();

            convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftpic_audio,parent,false);
            TextView tv_title = ViewHolder.get(convertView,R.id.infolist_item_title);
            TextView tv_time = ViewHolder.get(convertView,R.id.infolist_item_time);
            ImageView leftImg = ViewHolder.get(convertView,R.id.infolist_item_image);
            RelativeLayout rl_audio = ViewHolder.get(convertView,R.id.rl_iv_audio);
            ImageView iv_audio = ViewHolder.get(convertView,R.id.iv_audio);
            String audiotime = infoBean.getAudiotime();
            TextView audio_longtime = ViewHolder.get(convertView,R.id.audio_longtime);
            audio_longtime.setText(audiotime);

            // Network is checked before the url, so offline taps show the weak-network toast even
            // when the url is missing.
            rl_audio.setOnClickListener(view -> {
                if (NetworkUtils.isConnected()){
                    if (StringUtils.isEmpty(audiourl)){
                        ToastUtils.showShort("音频文件不存在");
                    }else{
                        playAudio(audiourl, position,iv_audio,audio_longtime);
                    }
                }else{
                    ToastUtils.showShort("当前网络不给力");
                }
            });

            // In this file isVideoShow is set true only by a prepared callback, after player
            // exists, and marks the row whose clip is loaded; other rows show the
            // audio_state_playing drawable.
            if (infoBean.isVideoShow){
                if (player.isPlaying()){
                    iv_audio.setImageResource(R.drawable.audio_state_stop);
                    // The row was just re-inflated, so the running task must be stopped and
                    // restarted to write progress into this row's new TextView rather than the old
                    // one.
                    stopTimer();
                    runTime(audio_longtime);
                }else{
                    iv_audio.setImageResource(R.drawable.audio_state_initial);
                    // Paused or stopped rows show the last tick, e.g. num 75 and time 200 give
                    // "01:15/03:20".
                    audio_longtime.setText(getAudioTime(num,this.time));
                    stopTimer();
                }
            }else{
                iv_audio.setImageResource(R.drawable.audio_state_playing);
            }

            tv_title.setText(title);
            tv_time.setText(time);

            loadImage3_2(leftImg,imageurl);

        } else if (type == mTypeTopColumn){
            // The top-column row reuses convertView when given, finds its views again each time
            // and returns here, ahead of the shared return below.
            View convertColumn;
            if (convertView==null){
                convertColumn = LayoutInflater.from(activity).inflate(R.layout.infolist_column_more, parent,false);
            }else{
                convertColumn = convertView;
            }
            TextView tv_classTitle = convertColumn.findViewById(R.id.class_title);
            TextView tv_classMore = convertColumn.findViewById(R.id.class_more);
            tv_classTitle.setText(infoBean.getResName());
            tv_classMore.setOnClickListener(view -> {
                // Taps that DoubleClickUtils.isDoubleClick() reports as a double click are
                // dropped, so one press fires onMoreClick once.
                if (DoubleClickUtils.isDoubleClick()){
                    return;
                }
                mListener.onMoreClick(infoBean.getResourceId());
            });
            return convertColumn;
        }
        return convertView;
    }

    /**
     * Caches the title view of a title-only row so a recycled row skips findViewById.
     */
    private class ViewHolder_mTypeOnlyTitle {
        private TextView onlytitleTxt = null;
    }

    /**
     * Holder for the title-and-time layout, also used when the left or right picture rows fall
     * back for lack of an image.
     */
    private class ViewHolder_mTypeTime {
        private TextView titleTxt = null;
        private TextView timeTxt = null;
        private TextView sourceTxt = null;
        private ImageView typePic = null;
    }

    private class ViewHolder_mTypeSubText {

        private TextView nopictitleTxt = null;
        private TextView nopicSubText = null;
        private TextView nopicTimeTxt = null;
        private ImageView nopictypePic = null;

    }

    private class ViewHolder_mTypeLeftPic {
        private TextView lefttitleTxt = null;
        private TextView lefttimeTxt = null;
        private TextView leftsourceTxt = null;
        private ImageView leftImg = null;
        private ImageView lefttypePic = null;

    }

    private class ViewHolder_mTypeRightPic {
        private TextView righttitleTxt = null;
        private TextView righttimeTxt = null;
        private TextView rightsourceTxt = null;
        private ImageView rigthImg = null;
        private ImageView rigthtypePic = null;
    }

    private class ViewHolder_mTypeThreepic {
        private TextView threetitleTxt = null;
        private ImageView imageView1 = null;
        private ImageView imageView2 = null;
        private ImageView imageView3 = null;
        private TextView threetimeTxt = null;
        private TextView threesourceTxt = null;
        private ImageView threetypePic = null;
    }

    private class ViewHolder_mTypeBigpic {
        private TextView bigtitleTxt = null;
        private ImageView bigImg = null;

    }

    private class ViewHolder_mTypeLeftOneRightTwo {
        private TextView leftonetitleTxt = null;
        private TextView leftonetimeTxt = null;
        private ImageView rightbigImg = null;
        private ImageView leftsmallImg1 = null;
        private ImageView leftsmallImg2 = null;

    }

    private class ViewHolder_mTypeLeftTwoRightOne {
        private TextView rightonetitleTxt = null;
        private TextView rightonetimeTxt = null;
        private ImageView rightsmallImg1 = null;
        private ImageView rightsmallImg2 = null;
        private ImageView leftbigImg = null;

    }

    /**
     * Holder for the comment row, whose views come from the left-picture layout.
     */
    private class ViewHolder_mTypeComment {
        private TextView commenttitleTxt = null;
        private TextView commenttimeTxt = null;
        private TextView commentsourceTxt = null;
        private ImageView commentImg = null;
        private ImageView commenttypePic = null;
    }

    /**
     * Keeps the video row's title and player so a recycled row can be set up with a new url.
     */
    private static class ViewHolder_mTypeBigVideo {
        private TextView bigvideotitleTxt = null;
        private JZVideoPlayerStandard jcVideoPlayerStandard = null;
    }

    private static class ViewHolder_mTypeLeftVideo {

        private TextView leftvideotitleTxt = null;
        private TextView leftvideotimeTxt = null;
        private TextView leftvideosourceTxt = null;
        private ImageView leftvideoImg = null;
        private ImageView leftvideotypePic = null;

    }

    //设置图片
    private void loadImage3_2(ImageView mImg, String mIcon) {
        // With save-traffic on, no request is made and the 3:2 placeholder replaces whatever image
        // a recycled view still held; otherwise the same placeholder shows while loading and on
        // error.
        if (!issaveflowopen){
            new LoaderUtils.Builder().into(mImg).
                    load(mIcon)
                    .placeholder(R.drawable.general_default_imagebg3_2)
                    .error(R.drawable.general_default_imagebg3_2)
                    .show();
        }else{
            mImg.setImageResource(R.drawable.general_default_imagebg3_2);
        }

    }

    /**
     * The 2:1 counterpart of loadImage3_2, used for the big picture and the video thumbnail, with
     * the 2:1 placeholder in the same roles.
     */
    private void loadImage2_1(ImageView mImg, String mIcon) {

        if (!issaveflowopen) {

            new LoaderUtils.Builder().into(mImg).
                    load(mIcon)
                    .placeholder(R.drawable.general_default_imagebg2_1)
                    .error(R.drawable.general_default_imagebg2_1)
                    .show();

        } else {
            mImg.setImageResource(R.drawable.general_default_imagebg2_1);
        }

    }

    /**
     * Chooses what the time slot shows from the info type: "5" link icon, "6" video icon, "7"
     * street icon when pointType is "3" and map icon otherwise, "8" or "9" topic icon, each with
     * empty text; any other value clears the icons and shows the time text. Example: infoType "7"
     * with pointType "3" gives the street icon and no text.
     */
    private void setInfotypePic(String infoType, String pointType, String TimeTxt, TextView textView) {

        //外链、视频、地图、专题
        // 外链
        if ("5".equals(infoType)) {
            textView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.info_link_icon, 0, 0, 0);
            textView.setText("");
            // 视频
        } else if ("6".equals(infoType)) {
            textView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.info_video_icon, 0, 0, 0);
            textView.setText("");
            // 地图
        } else if ("7".equals(infoType)) {
            if ("3".equals(pointType)) {
                textView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.info_lbsstreet_icon, 0, 0, 0);
                textView.setText("");
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.info_lbsmap_icon, 0, 0, 0);
                textView.setText("");
            }
            // 专题
        } else if ("8".equals(infoType) || "9".equals(infoType)) {
            textView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.info_topic_icon, 0, 0, 0);
            textView.setText("");
        } else {
            // Icons are cleared explicitly because a recycled row may still show the previous
            // item's icon.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textView.setText(TimeTxt);
        }

    }

    /**
     * Works in three paths: the first tap ever creates and prepares the player; a tap on another
     * row releases the old player and prepares a new one; a tap on the same row toggles pause and
     * resume by playstate. The prepared callbacks start playback, store the duration and mark the
     * row's bean, and getView shows the marked row from those flags.
     */
    private void playAudio(String audioUrl, int pos, ImageView audioPlay, TextView audioTime){
        Uri uri = Uri.parse(audioUrl);
        if (player==null){
            player = new MediaPlayer();
            try {
                player.setDataSource(activity, uri);
            } catch (IOException e) {
                // a player without a source cannot prepare; the next tap starts again
                e.printStackTrace();
                return;
            }
            // Preparation runs asynchronously; start, duration and the row marker wait for the
            // prepared callback.
            player.prepareAsync();
            player.setOnPreparedListener(mp -> {
                player.start();
                // Duration is kept in whole seconds, e.g. 200500ms becomes 200.
                time = player.getDuration() / 1000;
                playstate = 1;
                num = 0;
                // On this first path the tapped row's views are updated directly and the timer
                // starts on its time text, without redrawing the list.
                runTime(audioTime);
                audioPlay.setImageResource(R.drawable.audio_state_stop);
                // The list may have been replaced or shrunk while the clip was preparing, so the
                // position is checked before marking the bean.
                if (pos<internetlist.size()) {
                    internetlist.get(pos).isVideoShow = true;
                }
            });
            // On error the player is reset, every row is unmarked and the list redrawn, so no row
            // keeps showing playing controls.
            player.setOnErrorListener((mp, what, extra) -> {
                player.reset();
                playstate = 0;
                // the next tap on this row prepares the audio again
                curPlaypos = -1;
                for (InfoBean bean : internetlist) {
                    bean.isVideoShow = false;
                }
                num = 0;
                notifyDataSetChanged();
                ToastUtils.showShort("音频播放失败");
                return false;
            });

        }else{
            if (pos!=curPlaypos){
                // The last row's player goes whatever its state: playing, paused, preparing or
                // failed.
                if (player.isPlaying()) {
                    player.stop();
                }
                // The old player is released so its resources go, and its timer is stopped so the
                // previous row's text stops updating.
                player.release();
                stopTimer();

                player = new MediaPlayer();
                try {
                    player.setDataSource(activity,uri);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                player.prepareAsync();
                player.setOnPreparedListener(mp -> {
                                    player.start();
                                    time = player.getDuration() / 1000;
                                    playstate = 1;
                                    // Only the new row stays marked; the redraw then lets getView
                                    // restart the timer on that row's freshly inflated text,
                                    // through its playing branch.
                                    for (InfoBean bean : internetlist) {
                                        bean.isVideoShow = false;
                                    }
                                    if (pos<internetlist.size()) {
                                        internetlist.get(pos).isVideoShow = true;
                                    }
                                    num = 0;
                                    notifyDataSetChanged();
                                });

                player.setOnErrorListener((mp, what, extra) -> {
                    player.reset();
                    playstate = 0;
                    curPlaypos = -1;
                    for (InfoBean bean : internetlist) {
                        bean.isVideoShow = false;
                    }
                    num = 0;
                    notifyDataSetChanged();
                    return false;
                });

            }else {
                // Same row as last time: pause when playing, resume when paused; a tap while it
                // is still preparing waits for it.
                if (playstate==1){
                    player.pause();
                    playstate = 2;
                    audioPlay.setImageResource(R.drawable.audio_state_initial);
                    stopTimer();
                }else if (playstate==2){
                    player.start();
                    playstate = 1;
                    audioPlay.setImageResource(R.drawable.audio_state_stop);
                    runTime(audioTime);
                }
            }
        }

        // Recorded even when the clip is still preparing; an error callback runs later, so its
        // reset to -1 takes effect over this value.
        curPlaypos = pos;
    }

    /*
     时间转化，分，秒
      */
    public String getTimeStr(int time) {
        // Formats seconds as zero-padded "mm:ss": 125 gives "02:05"; minutes past 99 keep all
        // their digits, so 6000 gives "100:00".
        String min = String.valueOf(time / 60);
        if (min.length() == 1) {
            min = "0" + min;
        }
        String sec = String.valueOf(time % 60);
        if (sec.length() == 1) {
            sec = "0" + sec;
        }
        String audioTime = min + ":" + sec;
        return audioTime;
    }

    /*
    音频时间，当前时间/总时间
     */

    private String getAudioTime(int nowtime,int totaltime){
        // Formats both values as in getTimeStr and joins them with a slash, e.g. (75, 200) gives
        // "01:15/03:20".
        String min = String.valueOf(nowtime / 60);
        if (min.length() == 1) {
            min = "0" + min;
        }
        String sec = String.valueOf(nowtime % 60);
        if (sec.length() == 1) {
            sec = "0" + sec;
        }

        String min1 = String.valueOf(totaltime / 60);
        if (min1.length() == 1) {
            min1 = "0" + min1;
        }
        String sec1 = String.valueOf(totaltime % 60);
        if (sec1.length() == 1) {
            sec1 = "0" + sec1;
        }
        return min + ":" + sec + "/" + min1 + ":" + sec1;
    }

    /**
     * Creates the timer and task only when absent, so a second call while ticking neither adds a
     * task nor switches to the new TextView; callers that need a different target call stopTimer
     * first.
     */
    public void runTime(final TextView textView) {
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    // Timer runs on its own thread, so each tick hops to the UI thread before
                    // touching the player, the fields and the views.
                    activity.runOnUiThread(() -> {
                        if (player!=null) {
                            // Position is truncated to whole seconds, e.g. 75900ms gives 75.
                            num = player.getCurrentPosition() / 1000;
                        }
                        String audioTime = getAudioTime(num, time);
                        // Once the player stops playing by itself (the clip has ended) or elapsed time
                        // passes the total, playback is treated as finished: the flags are cleared,
                        // the timer is stopped, the counter is reset and the list is redrawn.
                        if (num<=time && player != null && player.isPlaying()) {
                            textView.setText(audioTime);
                        }else{
                            for (InfoBean bean : internetlist) {
                                bean.isVideoShow = false;
                            }
                            // the next tap on the row plays the clip from the start
                            playstate = 0;
                            curPlaypos = -1;
                            stopTimer();
                            num = 0;
                            notifyDataSetChanged();
                        }

                    });
                }
            };
            // First tick at once, then one every 1000ms until stopTimer cancels it.
            timer.schedule(task, 0, 1000);
        }
    }

    /**
     * Pauses only while playing and sets state 2, so a later tap on the same row resumes from the
     * same spot; when idle or already paused it does nothing.
     */
    public void stopAudio(){
        if (player!=null && player.isPlaying()){
            player.pause();
            playstate = 2;
            stopTimer();
        }
    }

    /**
     * Cancelling the Timer drops its scheduled task and ends its thread; both references are
     * nulled so the next runTime builds fresh ones.
     */
    private void stopTimer(){
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Receives the resource id from the top-column bean whose "more" text was tapped.
     */
    public interface onMoreClickListener{
        void onMoreClick(String resId);
    }

}

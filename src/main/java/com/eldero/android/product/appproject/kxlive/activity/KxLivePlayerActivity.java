/*
 * Runs a live-stream player screen. The static launcher puts a title, a channel id and a switch
 * flag into the intent, and onCreate reads them back. onCreate then adds the tab, pager and danmu
 * fragments, wires the video view to its controller, indicators and gesture callbacks, and starts
 * the stream. When the video view reports no live stream or a warm-up clip, a status poller
 * starts; once the channel goes live it either restarts playback or closes the screen. The video
 * view, chat manager and poller are shared across lifecycle callbacks and are released in
 * onDestroy.
 */
package com.eldero.android.product.appproject.kxlive.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easefun.polyvsdk.live.chat.PolyvChatManager;
import com.easefun.polyvsdk.live.chat.playback.api.PolyvLive_Status;
import com.easefun.polyvsdk.live.chat.playback.api.listener.PolyvLive_StatusNorListener;
import com.easefun.polyvsdk.live.video.PolyvLiveVideoView;
import com.easefun.polyvsdk.live.video.PolyvLiveVideoViewListener;
import com.easefun.polyvsdk.live.vo.PolyvLiveBitrateVO;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.kxlive.fragment.KxLivePlayerDanmuFragment;
import com.eldero.android.product.appproject.kxlive.fragment.PolyvChatFragment;
import com.eldero.android.product.appproject.kxlive.fragment.PolyvTabFragment;
import com.eldero.android.product.appproject.kxlive.fragment.PolyvTabViewPagerFragment;
import com.eldero.android.product.appproject.kxlive.player.PolyvLivePlayerMediaController;
import com.eldero.android.product.appproject.kxlive.player.PolyvPlayerLightView;
import com.eldero.android.product.appproject.kxlive.player.PolyvPlayerVolumeView;
import com.eldero.android.product.appproject.kxlive.util.PolyvScreenUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public class KxLivePlayerActivity extends RxAppCompatActivity {

    /**
     * These extra keys pair the writes in intent() with the reads in initData(); they are not
     * final, so reassigning one at runtime would break that pairing.
     */
    public  static  String TITLE = "title";
    public  static  String CHANNELID = "channelId";
    /**
     * If this extra is missing, initData defaults it to true, so the screen closes when a
     * switchable live stream starts.
     */
    public  static  String IS_TOOTHER = "isToOtherLivePlayer";

    //标题栏
    @BindView(R.id.top_toolbar)
    JmTopBar mJmTopBar;

    /**
     * Passed to the media controller in initView as the layout it is configured against.
     */
    @BindView(R.id.view_layout)
    RelativeLayout viewLayout;
    //直播器
    @BindView(R.id.polyv_live_video_view)
    PolyvLiveVideoView videoView;
    //控制条
    @BindView(R.id.polyv_live_player_media_controller)
    PolyvLivePlayerMediaController mediaController;
    //加载圈
    @BindView(R.id.loading_progress)
    ProgressBar loadingPb;
    //无直播流提示
    @BindView(R.id.no_stream)
    ImageView nostreamIv;
    //亮度调节view
    @BindView(R.id.polyv_player_light_view)
    PolyvPlayerLightView lightView;
    //声音调节view
    @BindView(R.id.polyv_player_volume_view)
    PolyvPlayerVolumeView volumeView;



    private String title;
    // 直播频道号
    private String channelId;

    /**
     * These four references are created together in addFragment and later used by initView,
     * onAttachFragment, onBackPressed and onActivityResult, so addFragment must run before any of
     * those.
     */
    private PolyvTabViewPagerFragment tabViewPagerFragment;
    private KxLivePlayerDanmuFragment danmuFragment;
    private PolyvChatFragment polyvChatFragment;
    private PolyvChatManager chatManager;
    //判断是否在播放
    private boolean isPlay = false;

    // userId和nickname
    private String chatUserId = Build.SERIAL;
    /**
     * Both chat identity values come from the device serial, so one device logs in with the same
     * user id and a guest nickname made of the prefix plus that serial on every launch.
     */
    private String nickName = "游客" + Build.SERIAL;
    //直播开始且可切换时，是否关闭当前页面
    private boolean isToOtherLivePlayer = false;
    //追踪直播状态
    private PolyvLive_Status live_status;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kx_live_player_activity);
        // Binding must come before initData, which writes the title into the bound top bar;
        // addFragment must come before initView, which hands danmuFragment and
        // tabViewPagerFragment to the controller and pager and would otherwise pass nulls.
        ButterKnife.bind(this);
        initData();
        addFragment();//添加聊天页面
        initView();
        // If the channel id is empty, play returns at once, so no stream starts and the no-stream
        // callbacks that start polling never fire.
        play();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // isPlay is only set in onStop from what onActivityStop returns, so the resume right after
        // onCreate skips this, and later resumes restart the view only if it reported playing when
        // stopped.
        if (isPlay) {
            videoView.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears gesture state and hides the brightness and volume overlays, so a swipe cut off by
        // a pause does not leave an overlay on screen.
        clearGestureInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoView != null)
            isPlay = videoView.onActivityStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaController != null)
            mediaController.disable();
        if (videoView != null)
            videoView.destroy();
        if(chatManager != null)
            chatManager.disconnect();
        // The poller exists only after getLive_Status has run once, so it may be null here;
        // shutting it down stops status callbacks that could call play or finish on a destroyed
        // screen.
        if (live_status != null)
            live_status.shutdownSchedule();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Chat login is tied to the chat fragment's attachment and relies on chatManager, which
        // addFragment created together with that fragment.
        if (fragment == polyvChatFragment) {
            chatManager.login(chatUserId, channelId, nickName);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the top bar is hidden to leave the screen to the player; portrait brings it
        // back.
        if (PolyvScreenUtils.isLandscape(this))
            mJmTopBar.setVisibility(View.GONE);
        else
            mJmTopBar.setVisibility(View.VISIBLE);
    }


    /**
     * Starts this screen with the three extras that initData reads; a null or empty channel id
     * opens the page without starting playback.
     */
    public static void intent(Activity activity, String title,String channelId,boolean isToOtherLivePlayer){
        Intent intent=new Intent();
        intent.setClass(activity, KxLivePlayerActivity.class);
        intent.putExtra(TITLE,title);
        intent.putExtra(CHANNELID,channelId);
        intent.putExtra(IS_TOOTHER,isToOtherLivePlayer);
        activity.startActivity(intent);
    }




    /**
     * The chat fragment is not put into a container here; it is handed to the pager fragment
     * through initConfig. Because commit is asynchronous, the fragments are not attached yet when
     * setDanmuFragment runs, so only references are shared at this point.
     */
    private void addFragment() {
        final PolyvTabFragment tabFragment = new PolyvTabFragment();
        tabViewPagerFragment = new PolyvTabViewPagerFragment();
        polyvChatFragment = new PolyvChatFragment();

        // 创建聊天室管理器，并设置给对应fragment
        chatManager = new PolyvChatManager();
        // The same manager instance is logged in later by onAttachFragment and disconnected in
        // onDestroy.
        polyvChatFragment.initChatConfig(chatManager, chatUserId,
                "YOUR_POLYV_USER_ID", channelId);
        tabViewPagerFragment.initConfig(polyvChatFragment);

        danmuFragment = new KxLivePlayerDanmuFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_tab, tabFragment, "tabFragment");
        transaction.add(R.id.fl_tag_viewpager, tabViewPagerFragment, "tabViewPagerFragment");
        transaction.add(R.id.fl_danmu, danmuFragment, "danmuFragment");
        transaction.commit();
        tabViewPagerFragment.setDanmuFragment(danmuFragment);
    }


    protected void initView() {
        //标题栏点击事件
        mJmTopBar.setOnLeftClickListener(this::onBackPressed);
        PolyvScreenUtils.generateHeight16_9(this);
        //设置控制条
        mediaController.initConfig(viewLayout, false);
        mediaController.setDanmuFragment(danmuFragment);
        tabViewPagerFragment.setVideoView(videoView);
        //给直播器设置控制条
        videoView.setMediaController(mediaController);
        //设置加载圈
        videoView.setPlayerBufferingIndicator(loadingPb);
        //设置无直播流提示图像
        videoView.setNoStreamIndicator(nostreamIv);
        //需要开启手势操作的支持
        videoView.setNeedGestureDetector(true);
        //设置异步的方式获取播放信息（比如清晰度）的回调
        videoView.setAsyncDataCallback(
                new PolyvLiveVideoViewListener.AsyncDataCallback<PolyvLiveBitrateVO>() {
                    @Override
                    public void onSuccess(PolyvLiveBitrateVO data, int defaultBitrateIndex) {
                        // The bitrate list fills the controller's definition choices; onFailed is
                        // empty, so on failure the controller simply gets no list.
                        if (mediaController != null) {
                            //初始化清晰度列表
                            mediaController.initBitList(data);
                        }
                    }

                    @Override
                    public void onFailed() {
                    }
                });

        //设置播放前等待的监听
        videoView.setOnWillPlayWaittingListener(
                new PolyvLiveVideoViewListener.OnWillPlayWaittingListener() {
                    @Override
                    public void onWillPlayWaitting(boolean isPicture) {
                        // The toast wording depends on whether the warm-up content is a picture or
                        // a video, then polling starts so playback can switch once the channel
                        // goes live.
                        Toast.makeText(KxLivePlayerActivity.this, "当前暂无直播，将播放暖场" + (isPicture ? "图片" : "视频"), Toast.LENGTH_LONG).show();
                        //当没有播放直播时候的监听,轮询等待直播开始
                        getLive_Status();
                    }
                });

        videoView.setOnNoLiveAtPresentListener(new PolyvLiveVideoViewListener.OnNoLiveAtPresentListener() {
            @Override
            public void onNoLiveAtPresent() {
                //当没有播放直播时候的监听,轮询等待直播开始
                getLive_Status();
            }
        });

        //设置手势监听操作亮度和音量
        videoView.setOnGestureLeftUpListener(new PolyvLiveVideoViewListener.OnGestureLeftUpListener() {
            @Override
            public void callback(boolean isBegin, boolean isEnd) {
                // Each swipe-up callback raises brightness by 5 and clamps it at 100; for example,
                // 98 becomes 103, which is clamped to 100.
                int light = videoView.getBrightness(KxLivePlayerActivity.this) + 5;
                if (light > 100)
                    light = 100;
                videoView.setBrightness(KxLivePlayerActivity.this, light);
                // isEnd is passed to the light view along with the value; isBegin is not used.
                lightView.setViewLightValue(light, isEnd);

            }
        });
        videoView.setOnGestureLeftDownListener(new PolyvLiveVideoViewListener.OnGestureLeftDownListener() {
            @Override
            public void callback(boolean isBegin, boolean isEnd) {
                // Each swipe-down callback lowers brightness by 5 and clamps it at 0; for example,
                // 3 becomes -2, which is clamped to 0.
                int light = videoView.getBrightness(KxLivePlayerActivity.this) - 5;
                if (light < 0)
                    light = 0;
                videoView.setBrightness(KxLivePlayerActivity.this, light);
                lightView.setViewLightValue(light, isEnd);
            }
        });
        videoView.setOnGestureRightUpListener(new PolyvLiveVideoViewListener.OnGestureRightUpListener() {
            @Override
            public void callback(boolean isBegin, boolean isEnd) {
                // Volume moves in steps of 10 on the right side and is capped at 100; for example,
                // 95 becomes 105, which is capped to 100.
                int volume = videoView.getVolume() + 10;
                if (volume > 100)
                    volume = 100;
                videoView.setVolume(volume);
                volumeView.setViewVolumeValue(volume, isEnd);
            }
        });
        videoView.setOnGestureRightDownListener(new PolyvLiveVideoViewListener.OnGestureRightDownListener() {
            @Override
            public void callback(boolean isBegin, boolean isEnd) {
                // The downward volume step floors at 0; for example, 4 becomes -6, which is
                // floored to 0.
                int volume = videoView.getVolume() - 10;
                if (volume < 0)
                    volume = 0;
                videoView.setVolume(volume);
                volumeView.setViewVolumeValue(volume, isEnd);
            }
        });
    }

    /**
     * Reads only when an intent is present; title and channel id stay null if their extras are
     * missing.
     */
    private void initData(){
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra(TITLE);
            channelId = intent.getStringExtra(CHANNELID);
            isToOtherLivePlayer = getIntent().getBooleanExtra(IS_TOOTHER, true);
            mJmTopBar.setTitle(title);
        }
    }

    /**
     * Each view is null-checked, so this still works if the bindings were already cleared.
     */
    private void clearGestureInfo() {
        if (videoView != null)
            videoView.clearGestureInfo();
        if (lightView != null)
            lightView.hide();
        if (volumeView != null)
            volumeView.hide();
    }

    /**
     * Every successful poll that finds a live stream also ends here, so play restarts the stream
     * for the same channel id rather than creating a new view.
     */
    private void play() {
        if (StringUtils.isEmpty(channelId)) {
            return;
        }
        //播放直播时，需要传入频道号，并且将playback参数置为false
        videoView.setLivePlay("YOUR_POLYV_USER_ID", channelId, false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is forwarded to the pager's online-list
        // fragment.
        tabViewPagerFragment.getOnlineListFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back is consumed in priority order: leaving landscape, then closing the chat emoji
        // panel, then the question emoji panel, then asking to stop an active link-mic call, then
        // the pager's own handling; only when none of these applies does the activity close.
        if (PolyvScreenUtils.isLandscape(this) && mediaController != null) {
            mediaController.changeToPortrait();
        } else if (PolyvScreenUtils.isPortrait(this) && polyvChatFragment.emoLayoutIsVisible()) {
            polyvChatFragment.resetEmoLayout(true);
        } else if (PolyvScreenUtils.isPortrait(this) && tabViewPagerFragment.getQuestionFragment().emoLayoutIsVisible()) {
            tabViewPagerFragment.getQuestionFragment().resetEmoLayout(true);
        } else if (PolyvScreenUtils.isPortrait(this) && tabViewPagerFragment.getOnlineListFragment().isLinkMicConnected()) {
            tabViewPagerFragment.getOnlineListFragment().showStopCallDialog(true);
        } else if (tabViewPagerFragment.onBackPress()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * One poller is reused, and any running schedule is shut down before a new one starts, so
     * repeated no-stream callbacks never leave two schedules polling at once.
     */
    private void getLive_Status(){
        if(live_status == null)
            live_status = new PolyvLive_Status();
        live_status.shutdownSchedule();
        live_status.getLive_Status(channelId, 6 * 1000L, 4 * 1000L, new PolyvLive_StatusNorListener() {

            @Override
            public void success(boolean isLive,boolean isSwitchable) {
                // Non-live results do nothing, so polling keeps going; a live result stops the
                // schedule first so the restart happens only once.
                if (isLive) {
                    live_status.shutdownSchedule();
                    if(!isFinishing()) {
                        Toast.makeText(KxLivePlayerActivity.this, "直播开始了！", Toast.LENGTH_SHORT).show();
                        // The page closes only when the stream can be switched and the launcher
                        // asked for that; otherwise playback restarts in place.
                        if(isSwitchable && isToOtherLivePlayer)
                            finish();
                        else
                            play();
                    }
                }
            }

            @Override
            public void fail(String errorMsg, int errorCode) {

            }
        });
    }

}

/*
 * Robolectric tests of the video channel: its video and live lists, the video player with its
 * danmu and touch gestures, live chat between two viewers of one channel, and a broadcaster's
 * login that takes a channel live. The helpers open the video channel, find a sub-tab's list, open
 * a live screen on a channel, and send text through a page's chat box. Robolectric only records
 * the activities that are started, so the tests build each started screen themselves from its
 * recorded intent.
 */
package com.eldero.android.product.appproject;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easefun.polyvsdk.live.chat.playback.api.PolyvLive_Status;
import com.easefun.polyvsdk.live.video.PolyvLiveVideoView;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.eldero.android.product.R;
import com.eldero.android.product.TestServer;
import com.eldero.android.product.appproject.kxlive.activity.KxLivePlayerActivity;
import com.eldero.android.product.appproject.kxlive.activity.KxPlayerActivity;
import com.eldero.android.product.appproject.kxlive.activity.PolyvLoginActivity;
import com.eldero.android.product.appproject.kxlive.fragment.KxLivePlayerListFragment;
import com.eldero.android.product.appproject.kxlive.fragment.KxPlayerListFragment;
import com.eldero.android.product.appproject.kxlive.fragment.KxVideoFragment;
import com.eldero.android.product.appproject.kxlive.fragment.PolyvTabViewPagerFragment;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.channel.ChannelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static com.eldero.android.product.TestServer.await;
import static com.eldero.android.product.TestServer.click;
import static com.eldero.android.product.TestServer.drag;
import static com.eldero.android.product.TestServer.launched;
import static com.eldero.android.product.TestServer.row;
import static com.eldero.android.product.TestServer.rows;
import static com.eldero.android.product.TestServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoLiveTest extends TestServer {
    /**
     * Opens the video channel as the main shell's tabs do.
     */
    static WrapFragmentActivity videoTab() {
        // Builds the channel with id "3" that the shell's video tab uses and launches it in the
        // wrapper activity.
        return launched(WrapFragmentActivity.class, main -> WrapFragmentActivity.intent(main, new ChannelBean("3", "视频", "0", "1", "", "", "", "", "0", "", "")));
    }

    /**
     * Searches the child fragments of the wrapper's wrap_fl fragment for the first one of the
     * given class and returns that fragment's column_rv list. If none is present, it throws an
     * AssertionError that names the class.
     */
    static RecyclerView list(WrapFragmentActivity tab, Class<? extends Fragment> page) {
        Fragment video = tab.getSupportFragmentManager().findFragmentById(R.id.wrap_fl);
        for (Fragment child : video.getChildFragmentManager().getFragments()) {
            if (page.isInstance(child)) {
                return child.getView().findViewById(R.id.column_rv);
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    @Test
    public void videoTabListsVideosAndOpensOne() {
        WrapFragmentActivity tab = videoTab();
        assertTrue(tab.getSupportFragmentManager().findFragmentById(R.id.wrap_fl) instanceof KxVideoFragment);
        TabLayout tabs = tab.findViewById(R.id.column_tl);
        assertEquals(2, tabs.getTabCount());
        RecyclerView videos = list(tab, KxPlayerListFragment.class);
        await(() -> rows(videos) == 2);
        row(videos, 0).performClick();
        // The activity is built from the intent the row click started, and its preview layer must
        // be visible until start is pressed.
        KxPlayerActivity player = Robolectric.buildActivity(KxPlayerActivity.class, started(tab)).setup().get();
        assertEquals(View.VISIBLE, player.findViewById(R.id.preview_rl).getVisibility());
        player.findViewById(R.id.start_btn).performClick();
        assertEquals("vid_city_001", ((PolyvVideoView) player.findViewById(R.id.polyv_video_view)).getVid());
        assertEquals(View.GONE, player.findViewById(R.id.preview_rl).getVisibility());

        // The broadcast entry on the video tab opens PolyvLoginActivity.
        tab.findViewById(R.id.rtmp_tv).performClick();
        assertEquals(PolyvLoginActivity.class.getName(), started(tab).getComponent().getClassName());
    }

    @Test
    public void watchingAVideoPlaysItsDanmuAndAnswersGestures() {
        KxPlayerActivity player = launched(KxPlayerActivity.class, main -> KxPlayerActivity.intent(main, "城市宣传片", "vid_city_001", ""));
        PolyvVideoView video = player.findViewById(R.id.polyv_video_view);
        View controller = player.findViewById(R.id.polyv_player_media_controller);
        click(player.findViewById(R.id.start_btn));
        await(() -> controller.getVisibility() == View.VISIBLE);
        assertTrue(video.isPlaying());
        // the play button offers what a press would do
        TextView play = player.findViewById(R.id.controller_play_tv);
        assertEquals("暂停", play.getText().toString());
        // The duration is 200000 ms, or 200 s, which is why idling 200 s at the end reaches
        // completion.
        assertEquals(200000, video.getDuration());

        // the first danmu, at 2 s, comes in from the right and moves left with the video
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        ViewGroup danmu = (ViewGroup) ((ViewGroup) player.findViewById(R.id.fl_danmu)).getChildAt(0);
        // Advancing 2.5 s passes the first danmu's 2 s mark, so exactly one item must be on the
        // danmu layer.
        looper.idleFor(Duration.ofMillis(2500));
        assertEquals(1, danmu.getChildCount());
        TextView first = (TextView) danmu.getChildAt(0);
        assertEquals("开头很震撼", first.getText().toString());
        float x = first.getTranslationX();
        // One more second must reduce translationX, which means the item moves to the left.
        looper.idleFor(Duration.ofSeconds(1));
        assertTrue(first.getTranslationX() < x);

        // the controller pauses the video, and its danmu stop with it
        click(play);
        int paused = video.getCurrentPosition();
        float stopped = first.getTranslationX();
        looper.idleFor(Duration.ofSeconds(2));
        assertEquals(paused, video.getCurrentPosition());
        assertEquals(stopped, first.getTranslationX(), 0);
        click(play);
        assertTrue(video.isPlaying());

        // up on the left half brightens, down on the right half quietens, a swipe right seeks on
        int width = video.getWidth();
        // Drags on the left quarter from y 150 up to 30 in two steps should set brightness to 65.
        // The same drag down on the right quarter should set volume to 20.
        drag(video, width / 4f, 150, width / 4f, 30, 2);
        assertEquals(65, video.getBrightness(player));
        drag(video, width * 3 / 4f, 30, width * 3 / 4f, 150, 2);
        assertEquals(20, video.getVolume());
        int at = video.getCurrentPosition();
        // A one-step horizontal drag across half the width should seek exactly 10000 ms forward.
        drag(video, width / 4f, 100, width * 3 / 4f, 100, 1);
        assertEquals(at + 10000, video.getCurrentPosition());
        // a tap hides the controller
        drag(video, width / 2f, 100, width / 2f, 100, 0);
        assertEquals(View.GONE, controller.getVisibility());

        looper.idleFor(Duration.ofSeconds(200));
        assertTrue(video.isCompletedState());
        assertEquals(200000, video.getCurrentPosition());
    }

    /**
     * Builds a live screen for a channel directly from an intent, bypassing the list. The
     * controller is returned so callers can drive its lifecycle later.
     */
    static ActivityController<KxLivePlayerActivity> watch(String channelId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KxLivePlayerActivity.class)
                .putExtra(KxLivePlayerActivity.CHANNELID, channelId).putExtra(KxLivePlayerActivity.IS_TOOTHER, false);
        return Robolectric.buildActivity(KxLivePlayerActivity.class, intent).setup();
    }

    /**
     * Types the message into the chat_et inside the given page view and clicks that page's send
     * button. Passing a page view lets the same helper serve both the chat tab and the question
     * tab.
     */
    static void send(View page, String message) {
        ((EditText) page.findViewById(R.id.chat_et)).setText(message);
        click(page.findViewById(R.id.chat_send_tv));
    }

    @Test
    public void liveChatReachesTheRoomItsDanmuAndTheOnlineList() throws Exception {
        WrapFragmentActivity tab = videoTab();
        RecyclerView lives = list(tab, KxLivePlayerListFragment.class);
        await(() -> rows(lives) == 2);
        // Row 1 of the live list is expected to open channel 100002.
        row(lives, 1).performClick();
        ActivityController<KxLivePlayerActivity> controller = Robolectric.buildActivity(KxLivePlayerActivity.class, started(tab)).setup();
        KxLivePlayerActivity live = controller.get();
        assertEquals("100002", ((PolyvLiveVideoView) live.findViewById(R.id.polyv_live_video_view)).getChannelId());
        // nobody broadcasts there: the no-stream sign, while the status is polled
        assertEquals(View.VISIBLE, live.findViewById(R.id.no_stream).getVisibility());
        // The poller is read from the private field live_status by reflection, so renaming that
        // field breaks this test.
        Field status = KxLivePlayerActivity.class.getDeclaredField("live_status");
        status.setAccessible(true);
        PolyvLive_Status poller = (PolyvLive_Status) status.get(live);
        assertTrue(poller.isScheduled());

        // A second viewer joins the same channel, so the test can check delivery to others and the
        // online count.
        ActivityController<KxLivePlayerActivity> other = watch("100002");
        send(live.findViewById(R.id.fl_tag_viewpager), "大家好");
        ListView chat = live.findViewById(R.id.chat_lv);
        ListView otherChat = other.get().findViewById(R.id.chat_lv);
        await(() -> chat.getAdapter().getCount() == 1 && otherChat.getAdapter().getCount() == 1);
        // Other viewers see the sender as "游客" followed by the device's Build.SERIAL and a
        // full-width colon, then the message.
        assertEquals("游客" + Build.SERIAL + "：大家好", otherChat.getAdapter().getItem(0));
        // the message crosses the danmu layer, which the controller's switch hides
        ViewGroup danmu = (ViewGroup) ((ViewGroup) live.findViewById(R.id.fl_danmu)).getChildAt(0);
        await(() -> danmu.getChildCount() == 1);
        assertEquals("大家好", ((TextView) danmu.getChildAt(0)).getText().toString());
        // The controller's danmu switch hides the whole danmu layer, not just the current item.
        click(live.findViewById(R.id.controller_danmu_tv));
        assertEquals(View.GONE, danmu.getVisibility());

        // the question tab lists questions only; the online tab, the room's members
        PolyvTabViewPagerFragment pager = (PolyvTabViewPagerFragment) live.getSupportFragmentManager().findFragmentByTag("tabViewPagerFragment");
        View questions = pager.getQuestionFragment().getView();
        // A question appears only in the question tab's list; the main chat still holds only its
        // one message.
        send(questions, "几点结束？");
        await(() -> ((ListView) questions.findViewById(R.id.chat_lv)).getAdapter().getCount() == 1);
        assertEquals(1, chat.getAdapter().getCount());
        // Tab index 2 is the online list.
        pager.getViewPager().setCurrentItem(2);
        ListView online = (ListView) pager.getOnlineListFragment().getView();
        // the header and two viewers
        await(() -> online.getAdapter().getCount() == 3);
        other.pause().stop().destroy();
        await(() -> online.getAdapter().getCount() == 2);

        pager.getViewPager().setCurrentItem(0);
        // With the emoji panel open, back must close the panel and not finish the activity.
        live.findViewById(R.id.chat_emo_iv).performClick();
        live.onBackPressed();
        assertFalse(live.isFinishing());
        assertEquals(View.GONE, live.findViewById(R.id.chat_emo_gv).getVisibility());

        // Destroying the screen must stop the status poll that was scheduled when it opened.
        controller.pause().stop().destroy();
        assertFalse(poller.isScheduled());

        // a screen started without a channel plays nothing
        assertNull(((PolyvLiveVideoView) watch("").get().findViewById(R.id.polyv_live_video_view)).getChannelId());
    }

    @Test
    public void broadcastingLogsInGoesLiveAndShowsItsViewers() {
        ActivityController<KxLivePlayerActivity> viewer = watch("100001");
        KxLivePlayerActivity live = viewer.get();
        assertEquals(View.VISIBLE, live.findViewById(R.id.no_stream).getVisibility());

        ActivityController<PolyvLoginActivity> broadcast = Robolectric.buildActivity(PolyvLoginActivity.class).setup();
        PolyvLoginActivity login = broadcast.get();
        // Empty fields give the input-error toast, and a wrong password gives the server's
        // message. Only the matching password shows the stream panel.
        click(login.findViewById(R.id.rtmp_login_btn));
        assertEquals(login.getString(R.string.rtmp_input_error), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.rtmp_channel_et)).setText("100001");
        ((EditText) login.findViewById(R.id.rtmp_password_et)).setText("secret");
        click(login.findViewById(R.id.rtmp_login_btn));
        assertEquals("频道密码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.rtmp_password_et)).setText("polyv100001");
        click(login.findViewById(R.id.rtmp_login_btn));
        await(() -> login.findViewById(R.id.rtmp_stream_ll).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) login.findViewById(R.id.rtmp_channel_tv)).getText().toString().contains("100001"));
        // the waiting viewer
        assertEquals(1, rows(login.findViewById(R.id.rtmp_avatar_rv)));

        // the viewer's next status poll finds the channel live and plays it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("直播开始了！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, live.findViewById(R.id.no_stream).getVisibility());
        assertEquals(3, rows(live.findViewById(R.id.controller_bit_rv)));

        // the live ends with the broadcast screen
        broadcast.pause().stop().destroy();
        viewer.pause().stop().destroy();
        assertEquals(View.VISIBLE, watch("100001").get().findViewById(R.id.no_stream).getVisibility());
    }
}

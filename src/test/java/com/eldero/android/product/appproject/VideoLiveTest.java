package com.eldero.android.product.appproject;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.channel.ChannelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.eldero.android.product.TestServer.await;
import static com.eldero.android.product.TestServer.launched;
import static com.eldero.android.product.TestServer.row;
import static com.eldero.android.product.TestServer.rows;
import static com.eldero.android.product.TestServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoLiveTest extends TestServer {
    /**
     * Opens the video channel as the main shell's tabs do.
     */
    static WrapFragmentActivity videoTab() {
        return launched(WrapFragmentActivity.class, main -> WrapFragmentActivity.intent(main, new ChannelBean("3", "视频", "0", "1", "", "", "", "", "0", "", "")));
    }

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
        KxPlayerActivity player = Robolectric.buildActivity(KxPlayerActivity.class, started(tab)).setup().get();
        assertEquals(View.VISIBLE, player.findViewById(R.id.preview_rl).getVisibility());
        player.findViewById(R.id.start_btn).performClick();
        assertEquals("vid_city_001", ((PolyvVideoView) player.findViewById(R.id.polyv_video_view)).getVid());
        assertEquals(View.GONE, player.findViewById(R.id.preview_rl).getVisibility());

        tab.findViewById(R.id.rtmp_tv).performClick();
        assertEquals(PolyvLoginActivity.class.getName(), started(tab).getComponent().getClassName());
    }

    @Test
    public void liveChannelPlaysChatsAndPollsUntilClosed() throws Exception {
        WrapFragmentActivity tab = videoTab();
        RecyclerView lives = list(tab, KxLivePlayerListFragment.class);
        await(() -> rows(lives) == 2);
        row(lives, 1).performClick();
        ActivityController<KxLivePlayerActivity> controller = Robolectric.buildActivity(KxLivePlayerActivity.class, started(tab)).setup();
        KxLivePlayerActivity live = controller.get();
        assertEquals("100002", ((PolyvLiveVideoView) live.findViewById(R.id.polyv_live_video_view)).getChannelId());
        Field status = KxLivePlayerActivity.class.getDeclaredField("live_status");
        status.setAccessible(true);
        PolyvLive_Status poller = (PolyvLive_Status) status.get(live);
        assertTrue(poller.isScheduled());

        ((EditText) live.findViewById(R.id.chat_et)).setText("大家好");
        live.findViewById(R.id.chat_send_tv).performClick();
        ListView chat = live.findViewById(R.id.chat_lv);
        assertEquals(1, chat.getAdapter().getCount());
        live.findViewById(R.id.chat_emo_iv).performClick();
        live.onBackPressed();
        assertFalse(live.isFinishing());
        assertEquals(View.GONE, live.findViewById(R.id.chat_emo_gv).getVisibility());

        controller.pause().stop().destroy();
        assertFalse(poller.isScheduled());
    }

    @Test
    public void broadcastNeedsChannelAndPassword() {
        PolyvLoginActivity login = Robolectric.buildActivity(PolyvLoginActivity.class).setup().get();
        login.findViewById(R.id.rtmp_login_btn).performClick();
        assertEquals(login.getString(R.string.rtmp_input_error), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.rtmp_channel_et)).setText("100001");
        ((EditText) login.findViewById(R.id.rtmp_password_et)).setText("secret");
        login.findViewById(R.id.rtmp_login_btn).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.rtmp_stream_ll).getVisibility());
        assertTrue(((TextView) login.findViewById(R.id.rtmp_channel_tv)).getText().toString().contains("100001"));
    }
}

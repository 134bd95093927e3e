/*
 * Robolectric tests of the main shell's channel tabs, its double-back exit and its reload offer
 * after a failed channel request. The tabs come from the server. Each visited tab adds a page to
 * the child fragment manager of the fragment in main_fram, so the pages helper's count shows how
 * many tabs have been opened. The fifth tab opens a "more" dialog instead of a page.
 */
package com.eldero.android.product.appproject;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.TestServer;
import com.eldero.android.product.component.column.fragment.ColumnScrollFragment;
import com.eldero.android.product.component.home.HomeFragment;
import com.eldero.android.product.widget.HomeMoreDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.eldero.android.product.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainShellTest extends TestServer {
    /**
     * Returns the child fragments of the shell's main_fram fragment. The list grows by one for
     * each tab page created.
     */
    private static List<Fragment> pages(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fram).getChildFragmentManager().getFragments();
    }

    @Test
    public void channelTabsOpenTheirPagesAndMoreChannels() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.home_tablayout);
        await(() -> tabs.getTabCount() == 5);
        // Before any click, only the first tab's page exists, and it is a HomeFragment.
        await(() -> pages(main).size() == 1);
        assertTrue(pages(main).get(0) instanceof HomeFragment);

        // The click goes to the custom view's parent, the tab's own view, so TabLayout selects the
        // tab as it would for a real touch.
        TestServer.click((View) tabs.getTabAt(1).getCustomView().getParent());
        await(() -> pages(main).size() == 2);
        assertTrue(pages(main).get(1) instanceof ColumnScrollFragment);
        // the selected tab's label and icon in the theme colour, the others not
        int theme = ContextCompat.getColor(main, R.color.app_theme_color);
        // Only tabs 0 and 1 are compared: after the click, tab 1 alone should use the theme
        // colour, and tab 0 should not.
        for (int i = 0; i < 2; i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            TextView label = tab.findViewById(R.id.tab_tv);
            ImageView icon = tab.findViewById(R.id.tab_iv);
            assertEquals(i == 1, label.getCurrentTextColor() == theme);
            // An unselected icon may have no tint list at all, so null counts as not themed.
            assertEquals(i == 1, icon.getImageTintList() != null && icon.getImageTintList().getColorForState(icon.getDrawableState(), 0) == theme);
        }

        // Selecting the last tab shows HomeMoreDialog, and the selection is expected to fall back
        // to tab 1.
        tabs.getTabAt(4).select();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HomeMoreDialog);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.freshTap();
        // No time passes between the two presses, so the second one falls within the exit window.
        // The first press must leave the activity running.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void failedChannelRequestOffersReload() {
        // Points the HTTP client at port 1 on the loopback address, where the channel request is
        // expected to fail, so the reload prompt should become visible.
        HttpUtils.init("http://127.0.0.1:1/jmportal/");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View reload = main.findViewById(R.id.home_reload_tv);
        await(() -> reload.getVisibility() == View.VISIBLE);
    }
}

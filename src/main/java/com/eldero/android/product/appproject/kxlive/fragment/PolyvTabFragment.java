/*
 * Tab strip for the live page: the TabLayout is created empty and, in a posted callback, looks up
 * the pager fragment by the tag tabViewPagerFragment and binds to its ViewPager.
 */
package com.eldero.android.product.appproject.kxlive.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 直播页的分页标签，与 PolyvTabViewPagerFragment 的分页联动
 */
public class PolyvTabFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TabLayout tabLayout = new TabLayout(getActivity());
        // Posting waits until the view is attached, giving the pager fragment time to build its
        // ViewPager; if it is still missing, the tabs stay empty and are not retried.
        tabLayout.post(() -> {
            PolyvTabViewPagerFragment pager = (PolyvTabViewPagerFragment) getFragmentManager().findFragmentByTag("tabViewPagerFragment");
            if (pager != null && pager.getViewPager() != null) {
                tabLayout.setupWithViewPager(pager.getViewPager());
            }
        });
        return tabLayout;
    }
}
